/*
 * Reads the stored font resource id from the app's private preferences, falling back to
 * R.font.my_font_5 when none is saved.
 */
package com.bravono.cupphotoframes.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bravono.cupphotoframes.R;

public class ThemePrefs {

    public static int getThemeFont(Activity act) {
        SharedPreferences pref = act.getSharedPreferences("CupPhotoFramesPref", Context.MODE_PRIVATE);
        return pref.getInt("theme_font", R.font.my_font_5);
    }
}
