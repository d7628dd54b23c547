package app.lib.gallery;

import com.bravono.cupphotoframes.R;

/**
 * Style ids of the gallery dialogs.
 */
public final class StyleIds {
    public static final int DitFxNoTitleDialog = R.style.DitFxNoTitleDialog;
}
