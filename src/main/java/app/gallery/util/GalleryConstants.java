package app.gallery.util;

import android.Manifest;
import android.provider.MediaStore;

/**
 * Keys and values shared by the gallery screens.
 */
public final class GalleryConstants {
    /**
     * Extra key of the action code: 500 opens the photo viewer, 501 returns the picked photo.
     */
    public static final String galleryIntentAction = "gallery_intent_action";

    public static final String[] requiredPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * One sort order per radio button of the sort dialog, in the same order: date, name and size,
     * each newest/largest first, then oldest/smallest first.
     */
    public static final String[] photoSortOptions = {
            MediaStore.Images.Media.DATE_MODIFIED + " DESC",
            MediaStore.Images.Media.DATE_MODIFIED + " ASC",
            MediaStore.Images.Media.DISPLAY_NAME + " DESC",
            MediaStore.Images.Media.DISPLAY_NAME + " ASC",
            MediaStore.Images.Media.SIZE + " DESC",
            MediaStore.Images.Media.SIZE + " ASC"};
}
