package app.ui.base;

import android.content.Context;

import app.util.AppUtils;

/**
 * Constructing any subclass immediately requests missing permissions with the given request code;
 * all three setters default to no-ops.
 */
public abstract class AbstractBooleanListener implements BooleanListener {

    protected AbstractBooleanListener(
            Context context, String[] permissions, int requestCode) {
        AppUtils.requestMissingPermissions(context, permissions, requestCode);
    }

    @Override
    public void setPermissionsGranted(boolean granted) {
        // Do Nothing...
    }

    @Override
    public void setRetryChosen(boolean retry) {
        // Do Nothing...
    }

    @Override
    public void setSettingsOpened(boolean opened) {
        // Do Nothing...
    }
}
