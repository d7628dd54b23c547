package app.lib.gallery;

import com.bravono.cupphotoframes.R;

/**
 * Drawable ids of the gallery.
 */
public final class DrawableIds {
    public static final int dit_fx_placeholder_1 = R.drawable.dit_fx_placeholder_1;
}
