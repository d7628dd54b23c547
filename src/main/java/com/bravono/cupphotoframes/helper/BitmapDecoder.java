/*
 * Decodes an image from a content URI in two passes. The first pass reads only its dimensions. The
 * second decodes with a power-of-two sample size chosen so that both sides stay at least the
 * requested size.
 */
package com.bravono.cupphotoframes.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes an image behind a content URI, sampled down to about the requested size.
 */
public class BitmapDecoder {

    /**
     * Returns null when the URI cannot be read or decoded.
     */
    public static Bitmap decodeSampledBitmap(Activity activity, Uri uri, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels. The
            // stream is opened again below because this pass has consumed it.
            options.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            // Doubles the sample while both halved sides still meet the request. For a 4000x3000
            // image and a 1000x1000 request, the size goes to 2, and 4 is refused because the
            // height would be 750, so a 2000x1500 bitmap is decoded.
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
