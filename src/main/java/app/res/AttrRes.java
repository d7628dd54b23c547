package app.res;

import com.bravono.cupphotoframes.R;

/**
 * Colour ids of the gallery theme.
 */
public final class AttrRes {
    public static final int ditFxColorPrimary = R.color.ditFxColorPrimary;
}
