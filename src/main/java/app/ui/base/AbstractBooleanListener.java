package app.ui.base;

import android.content.Context;

import app.util.AppUtils;

/**
 * Constructing any subclass immediately requests missing permissions with the given request code;
 * all three flag setters default to no-ops.
 */
public abstract class AbstractBooleanListener implements BooleanListener {

    protected AbstractBooleanListener(
            Context context, String[] mAppPermissions, int mAppPermsRequestCode) {
        AppUtils.requestMissingPermissions(context, mAppPermissions, mAppPermsRequestCode);
    }

    @Override
    public void setFlagOne(boolean flag) {
        // Do Nothing...
    }

    @Override
    public void setFlagTwo(boolean flag) {
        // Do Nothing...
    }

    @Override
    public void setFlagThree(boolean flag) {
        // Do Nothing...
    }
}
