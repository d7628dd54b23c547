package app.ui.base;

/**
 * The answers of one permission request: whether it was granted, whether the user chose to retry
 * after a denial, and whether they went to the app's settings. An implementation may ignore any
 * of them.
 */
public interface BooleanListener {
    void setPermissionsGranted(boolean granted);
    void setRetryChosen(boolean retry);
    void setSettingsOpened(boolean opened);
}
