/*
 * Reads images from the media store into Photo and Bucket objects, and writes bitmaps into it.
 * queryPhotos backs both photo queries, taking one selection with one argument and a sort order.
 * queryBuckets walks all images once, newest first, to group them by bucket. saveBitmapToGallery
 * inserts a pending entry, writes the PNG, and then publishes it.
 */
package app.gallery.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.lib.gallery.core.model.Photo;
import app.util.AppUtils;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Media store queries and writes of the gallery and the editor.
 */
public final class MediaStoreUtils {

    /**
     * A folder of the media store that holds images.
     */
    public static class Bucket {
        public final int id;
        public final String name;
        public final Uri cover;
        /**
         * Counts the images seen for this bucket, and queryBuckets increments it while it walks
         * the cursor.
         */
        public int count;

        Bucket(int id, String name, Uri cover) {
            this.id = id;
            this.name = name;
            this.cover = cover;
        }
    }

    public static void scanMediaFile(Context context, File file) {
        AppUtils.scanMedia(context, file.getPath());
    }

    /**
     * Writes the bitmap as a PNG into Pictures/folder. The entry stays pending until the file is
     * written; on any failure it is removed and null is returned.
     */
    public static Uri saveBitmapToGallery(ContentResolver resolver, Bitmap bitmap, String displayName, String folder) {
        if (bitmap == null) return null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folder);
        // IS_PENDING 1 hides the entry from other apps while its bytes are being written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null insert returns null, and there is nothing to remove.
            if (uri == null) return null;
            try (OutputStream os = resolver.openOutputStream(uri)) {
                // A missing stream or a failed compress is turned into an exception so the catch
                // below removes the half-made entry. PNG ignores the quality value.
                if (os == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                    throw new IllegalStateException("not written");
                }
            }
            // values is cleared first so the update sets only IS_PENDING to 0, which publishes the
            // finished image.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            return uri;
        } catch (Exception e) {
            // Any failure after the insert, including one in the update, deletes the inserted
            // entry before returning null.
            if (uri != null) resolver.delete(uri, null, null);
            return null;
        }
    }

    public static ArrayList<Photo> queryPhotosByBucketId(Context context, int bucketId, String sortOrder) {
        // The id is passed as a string because selection arguments are strings.
        return queryPhotos(context, MediaStore.Images.Media.BUCKET_ID + "=?", String.valueOf(bucketId), sortOrder);
    }

    public static ArrayList<Photo> queryPhotosByBucketName(Context context, String bucketName, String sortOrder) {
        return queryPhotos(context, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?", bucketName, sortOrder);
    }

    private static ArrayList<Photo> queryPhotos(Context context, String selection, String arg, String sortOrder) {
        ArrayList<Photo> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME};
        // try-with-resources closes the cursor. A null cursor is skipped, which yields an empty
        // list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, new String[]{arg}, sortOrder)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is _ID and column 1 is DISPLAY_NAME, following the projection order,
                // and the Uri is built from the id.
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                photos.add(new Photo(uri, cursor.getString(1)));
            }
        }
        return photos;
    }

    /**
     * Every bucket that holds images, with its newest image as the cover.
     */
    public static ArrayList<Bucket> queryBuckets(Context context) {
        // LinkedHashMap keeps buckets in the order they first appear, and since rows come newest
        // first, buckets end up ordered by their newest image.
        LinkedHashMap<Integer, Bucket> buckets = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                int bucketId = cursor.getInt(1);
                Bucket bucket = buckets.get(bucketId);
                // The first row of a bucket is its newest image, so it becomes the cover, and
                // later rows only add to the count.
                if (bucket == null) {
                    bucket = new Bucket(bucketId, cursor.getString(2),
                            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                    buckets.put(bucketId, bucket);
                }
                bucket.count++;
            }
        }
        // Images A1, B1 and A2, listed newest first, give bucket A with cover A1 and count 2,
        // followed by bucket B with count 1.
        return new ArrayList<>(buckets.values());
    }
}
