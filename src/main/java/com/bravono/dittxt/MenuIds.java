/*
 * Menu resource id that DitText inflates as its options menu.
 */
package com.bravono.dittxt;

public final class MenuIds {
    public static final int dit_txt_menu = 2131623938;
}
