/*
 * Stores the editor's settings in one private SharedPreferences file, with one static getter and
 * setter per key. Each getter returns a fixed default when its key has never been written. Setters
 * use apply(), so the new value can be read back at once while the disk write happens in the
 * background. Size, alpha and the shadow values are stored as seek-bar progress positions that
 * DitText maps onto DitTextConfig ranges, not as final sizes or offsets; colours and the font are
 * stored as they are applied.
 */
package com.bravono.dittxt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class DitTextPrefs {
    private static final String APP_DIT_TEXT_SHARED_PREFS = "dit_text_sp";

    public static int getFont(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE);
        // The default -1 makes DitText use Typeface.DEFAULT.
        return sharedPreferences.getInt("dit_tx_font", -1);
    }

    static void setFont(Activity activity, int font) {
        activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE).edit().putInt("dit_tx_font", font).apply();

    }

    public static int getAlpha(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE);
        // The default 255 is a progress position above the opacity bar's max of 254, so DitText's
        // bar clamps it and the result is still full opacity.
        return sharedPreferences.getInt("dit_tx_alpha", 255);
    }

    static void setAlpha(Activity activity, int alpha) {
        activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE).edit().putInt("dit_tx_alpha", alpha).apply();
    }

    public static int getColor(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("dit_tx_color", -1);
    }

    static void setColor(Activity activity, int color) {
        activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE).edit().putInt("dit_tx_color", color).apply();
    }

    public static int getShadowColor(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE);
        // Without a stored value the shadow, and the swatch in DitText, start out black.
        return sharedPreferences.getInt("dit_tx_shadow_color", Color.BLACK);
    }

    static void setShadowColor(Activity activity, int color) {
        activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE).edit().putInt("dit_tx_shadow_color", color).apply();
    }

    public static int getShadowDx(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE);
        // The default 75 is a progress position, which DitText turns into an offset of -100 + 75 =
        // -25.
        return sharedPreferences.getInt("dit_tx_shadow_dx", 75);
    }

    static void setShadowDx(Activity activity, int dx) {
        activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE).edit().putInt("dit_tx_shadow_dx", dx).apply();
    }

    public static int getShadowDy(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("dit_tx_shadow_dy", 75);
    }

    static void setShadowDy(Activity activity, int dy) {
        activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE).edit().putInt("dit_tx_shadow_dy", dy).apply();
    }

    public static int getShadowR(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE);
        // The default 0 means a first launch starts with no shadow radius and with the dx, dy and
        // colour controls disabled.
        return sharedPreferences.getInt("dit_tx_shadow_r", 0);
    }

    static void setShadowR(Activity activity, int r) {
        activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE).edit().putInt("dit_tx_shadow_r", r).apply();
    }

    public static int getTextSize(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE);
        // The default 30 is a progress position, so the size actually shown is 10 + 30 = 40.
        return sharedPreferences.getInt("dit_tx_size", 30);
    }

    static void setTextSize(Activity activity, int size) {
        activity.getSharedPreferences(APP_DIT_TEXT_SHARED_PREFS, Context.MODE_PRIVATE).edit().putInt("dit_tx_size", size).apply();
    }
}
