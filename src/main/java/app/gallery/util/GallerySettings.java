/*
 * Reads and writes three photo grid settings in one private preferences file: the sort index, the
 * span count and the file-info flag. Each setter writes asynchronously with apply.
 */
package app.gallery.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Photo grid settings, kept in shared preferences.
 */
public final class GallerySettings {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("DitFxGalleryPrefs", Context.MODE_PRIVATE);
    }

    /**
     * An index into GalleryConstants.photoSortOptions; newest first by default.
     */
    public static int getPhotoGridSort(Context context) {
        return prefs(context).getInt("photo_grid_sort", 0);
    }

    public static void setPhotoGridSort(Context context, int sort) {
        prefs(context).edit().putInt("photo_grid_sort", sort).apply();
    }

    /**
     * Always within 1..8.
     */
    public static int getPhotoGridSpanCount(Context context) {
        // An out-of-range stored value is clamped, not reset: 0 reads as 1, 12 reads as 8, and the
        // default is 3.
        return Math.max(1, Math.min(8, prefs(context).getInt("photo_grid_span_count", 3)));
    }

    public static void setPhotoGridSpanCount(Context context, int spanCount) {
        // The value is stored as given, and the clamp happens only on reading.
        prefs(context).edit().putInt("photo_grid_span_count", spanCount).apply();
    }

    public static boolean getPhotoGridFileInfo(Context context) {
        return prefs(context).getBoolean("photo_grid_file_info", false);
    }

    public static void setPhotoGridFileInfo(Context context, boolean show) {
        prefs(context).edit().putBoolean("photo_grid_file_info", show).apply();
    }
}
