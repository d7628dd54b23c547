/*
 * Static helpers for the app. tileBorder loads an image from a drawable resource id, a content URI
 * or a file path. It tiles that image into a transparent ARGB_8888 bitmap the size of a view, as a
 * full top row, a bottom row and left and right columns of square tiles. The other helpers find or
 * create the app's external storage folder, initialize mobile ads with the app id, show an
 * OK/Cancel dialog, and test a URI string's scheme.
 */
package com.bravono.cupphotoframes.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.bravono.cupphotoframes.R;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class AppUtils {


    public static Bitmap tileBorder(Activity activity, Object object, View view, int tilesAcross) {
        // A view that has not been laid out yet reports a size of 0, so nothing is built and null
        // is returned. Objects that are neither Integer nor String also give null.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap;
        if (object instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), (Integer) object);
        } else if (object instanceof String) {
            String uri=(String)object;
              // Content URIs go through BitmapDecoder with 200 and 200 as arguments, and any other
              // string is read as a file path. A failed decode yields null, which tileBitmap
              // returns.
              if(isContentUri(uri)) bitmap=BitmapDecoder.decodeSampledBitmap(activity, Uri.parse(uri),200,200);
              else {
                  bitmap=BitmapFactory.decodeFile(uri);
              }
        } else {
            return null;
        }
        return tileBitmap(bitmap, view, tilesAcross);
    }

    private static Bitmap tileBitmap(Bitmap bitmap, View view, int tilesAcross) {
        // The tile side is the view width divided by tilesAcross. For example, 1080/10 gives
        // 108px square tiles. A tilesAcross of 0 throws, and one wider than the view gives 0px
        // tiles, which createScaledBitmap rejects.
        int tileSize = view.getWidth() / tilesAcross;
        Bitmap border = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) return null;
        Bitmap tile = Bitmap.createScaledBitmap(bitmap, tileSize, tileSize, true);
        Canvas canvas = new Canvas(border);
        // The top row covers the full width from x = 0. Its last tile is clipped at the right edge
        // when the width is not a multiple of tileSize.
        int x = 0;
        while (view.getWidth() > x) {
            canvas.drawBitmap(tile, x, 0.0f, null);
            x += tileSize;
        }
        // The bottom row skips the first and last slots because the side columns draw those
        // corners. Example: width 1080 and 108px tiles give bottom tiles at x = 108 through 864,
        // and the right column sits at x = 972.
        for (int bottomX = tileSize; view.getWidth() - tileSize > bottomX; bottomX += tileSize) {
            canvas.drawBitmap(tile, bottomX, view.getHeight() - tileSize, null);
        }
        // Columns start below the top row. Example: height 500 with 108px tiles draws at y = 108,
        // 216, 324 and 432, the last one clipped, and the bottom row at y = 392 overlaps it.
        for (int leftY = tileSize; view.getHeight() > leftY; leftY += tileSize) {
            canvas.drawBitmap(tile, 0.0f, leftY, null);
        }
        for (int rightY = tileSize; view.getHeight() > rightY; rightY += tileSize) {
            canvas.drawBitmap(tile, view.getWidth() - tileSize, rightY, null);
        }
        return border;
    }

    /**
     * The CupPhotoFrames folder sits at the external storage root and is created when absent. The
     * path is returned whether or not mkdirs succeeds, and null only if building it throws.
     */
    public static File getAppFolder() {
        File externalFile = null;
        try {
            externalFile = new File(Environment.getExternalStorageDirectory(),
                    "CupPhotoFrames");
            if (!externalFile.exists()) {
                externalFile.mkdirs();
            }
        } catch (Exception e) {

        }
        return externalFile;
    }

    public static void initAds(Context context) {
        MobileAds.initialize(context, context.getResources().getString(R.string.adm_app_id));
    }

    public static void showConfirmDialog(Context context, String message, final DialogInterface.OnClickListener callBack) {
        // Creating alert Dialog with OK and Cancel buttons
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setMessage(message);

        // Both buttons share callBack, which tells them apart by its which argument
        // (BUTTON_POSITIVE or BUTTON_NEGATIVE).
        builder.setPositiveButton("OK", callBack);
        builder.setNegativeButton("Cancel", callBack);

        androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        // Showing Alert Message
        alertDialog.show();
    }

    public static boolean isFileUri(String imageUri) {
        Uri uri = Uri.parse(imageUri);
        boolean fileScheme = false;
        if (uri != null
                && uri.getScheme() != null) {
            String scheme = uri.getScheme();
            fileScheme = scheme.equalsIgnoreCase("file");
        }
        return fileScheme;
    }
    private static boolean isContentUri(String imageUri) {
        Uri uri = Uri.parse(imageUri);
        boolean contentScheme = false;
        if (uri != null
                && uri.getScheme() != null) {
            String scheme = uri.getScheme();
            contentScheme = scheme.equalsIgnoreCase("content");
        }
        return contentScheme;
    }
}
