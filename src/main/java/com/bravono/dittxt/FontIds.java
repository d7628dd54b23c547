/*
 * Integer constants that the code passes to ResourcesCompat.getFont as font resource ids, and that
 * DitTextConfig.fontIds lists in grid order. DitText also uses my_font_5 as the fallback toolbar
 * font. The order in which the constants are declared has no effect; row order comes only from
 * DitTextConfig.
 */
package com.bravono.dittxt;

public final class FontIds {
    public static final int my_font_17 = 2131296265;
    public static final int my_font_22 = 2131296271;
    public static final int my_font_0 = 2131296256;
    public static final int my_font_6 = 2131296277;
    public static final int my_font_11 = 2131296259;
    public static final int my_font_16 = 2131296264;
    public static final int my_font_12 = 2131296260;
    public static final int my_font_19 = 2131296267;
    public static final int my_font_10 = 2131296258;
    public static final int my_font_18 = 2131296266;
    public static final int my_font_13 = 2131296261;
    public static final int my_font_1 = 2131296257;
    public static final int my_font_5 = 2131296276;
    public static final int my_font_24 = 2131296273;
    public static final int my_font_7 = 2131296278;
    public static final int my_font_15 = 2131296263;
    public static final int my_font_8 = 2131296279;
    public static final int my_font_21 = 2131296270;
    public static final int my_font_9 = 2131296280;
    public static final int my_font_3 = 2131296274;
    public static final int my_font_4 = 2131296275;
    public static final int my_font_23 = 2131296272;
    public static final int my_font_14 = 2131296262;
    public static final int my_font_20 = 2131296269;
    public static final int my_font_2 = 2131296268;
}
