/*
 * Fixed settings for the editor: the min, max and step that each seek bar maps its progress onto,
 * the device id added to ad requests, and the ordered font list shown in the font grid. For
 * example, size 10..200 in steps of 1 gives 190 bar positions.
 */
package com.bravono.dittxt;

public class DitTextConfig {
    public static String testDeviceHash = "YOUR_TEST_DEVICE_ID";
    static int sizeMax = 200;
    public static int sizeMin = 10;
    public static int sizeStep = 1;
    static int opacityMax = 255;
    public static int opacityMin = 1;
    public static int opacityStep = 1;
    static int shadowDxMax = 100;
    static int shadowDyMax = 100;
    public static final int shadowDyMin = -100;
    /**
     * The order here is the order of rows in the font grid; the leading -1 is the "None" row that
     * means the default typeface.
     */
    static final int[] fontIds = new int[]{
            -1, FontIds.my_font_0, FontIds.my_font_1,
            FontIds.my_font_2, FontIds.my_font_3, FontIds.my_font_4,
            FontIds.my_font_5, FontIds.my_font_6, FontIds.my_font_7,
            FontIds.my_font_8, FontIds.my_font_9, FontIds.my_font_10,
            FontIds.my_font_11, FontIds.my_font_12, FontIds.my_font_13,
            FontIds.my_font_14, FontIds.my_font_15, FontIds.my_font_16,
            FontIds.my_font_17, FontIds.my_font_18, FontIds.my_font_19,
            FontIds.my_font_20, FontIds.my_font_21, FontIds.my_font_22,
            FontIds.my_font_23, FontIds.my_font_24,
    };
    public static final int shadowDxMin = -100;
}
