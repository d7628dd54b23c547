/*
 * Saves the version of the last stored ads config in private shared preferences. getAdsVersion
 * returns -1 until a version is saved, and setAdsVersion writes asynchronously through apply.
 */
package app.ads.adapter;

import android.content.Context;

public class AdsPrefs {

    public static int getAdsVersion(Context context) {
        return context
                .getSharedPreferences("DIT_ADS_SHARED_PREF", Context.MODE_PRIVATE)
                .getInt("dit_ads_version", -1);
    }

    public static void setAdsVersion(Context context, int version) {
        context.getSharedPreferences("DIT_ADS_SHARED_PREF", Context.MODE_PRIVATE)
                .edit().putInt("dit_ads_version", version)
                .apply();
    }

}
