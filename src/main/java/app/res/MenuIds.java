/*
 * Two int menu identifiers, inlined as compile-time constants wherever they are referenced.
 */
package app.res;

public final class MenuIds {
    public static final int dit_gallery_menu = 2131623936;
    public static final int dit_gallery_my_photo_menu = 2131623937;
}
