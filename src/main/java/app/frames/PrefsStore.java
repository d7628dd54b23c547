/*
 * Reads and writes the app's private shared preferences: an access token and one integer version
 * per branch. setVersion and getVersion map branch names to keys the same way: "Stickers" and
 * "Borders" get their own keys and every other name uses the frames key, so a version written
 * under a branch name is read back under that same name. Writes use apply, so they reach memory at
 * once and disk later.
 */
package app.frames;

import android.app.Activity;
import android.content.Context;

/**
 * Simple wrapper on shared preferences.
 */
public class PrefsStore {


    /**
     * Replaces any stored token; getToken returns null until this has been called.
     */
    public static void setToken(Activity activity, String token) {
        activity.getSharedPreferences("CupPhotoFramesPref", Context.MODE_PRIVATE).edit()
                .putString("pica_tk", token).apply();
    }

    /**
     * A null branch stores nothing.
     */
    public static void setVersion(Activity activity, String branch, int version) {
        if (branch == null) return;
        String tag;
        switch (branch) {
            case "Stickers":
                tag = "pica_stickers_version";
                break;
            case "Borders":
                tag = "pica_border_version";
                break;
            case "Frames":
            default:
                tag = "pica_frames_version";
                break;
        }

        activity.getSharedPreferences("CupPhotoFramesPref", Context.MODE_PRIVATE)
                .edit().putInt(tag, version).apply();
    }


    public static String getToken(Activity activity) {
        return activity.getSharedPreferences("CupPhotoFramesPref", Context.MODE_PRIVATE).getString("pica_tk", null);
    }


    /**
     * Returns -1 both for a null branch and when no version has been stored, so -1 means no known
     * version.
     */
    public static int getVersion(Activity activity, String branch) {
        if (branch == null) return -1;
        String tag = "pica_frames_version";
        switch (branch) {
            case "Stickers":
                tag = "pica_stickers_version";
                break;
            case "Borders":
                tag = "pica_border_version";
                break;
            case "Frames":
                tag = "pica_frames_version";
                break;
        }

        return activity.getSharedPreferences("CupPhotoFramesPref", Context.MODE_PRIVATE).getInt(tag, -1);
    }
}
