package app.ads;

import com.bravono.cupphotoframes.R;

/**
 * Drawable ids of the more-apps strip.
 */
public final class DrawableRes {
    public static final int free_app_def_icon = R.drawable.free_app_def_icon;
}
