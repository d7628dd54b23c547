package com.bravono.cupphotoframes.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.bravono.cupphotoframes.R;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class AppUtils {


    /**
     * Builds a bitmap with the image tiled around the view's edges. The source is a drawable id
     * (Integer), a content URI or a file path (String). Returns null for a view with no size,
     * other types, or an image that cannot be decoded.
     */
    public static Bitmap tileBorder(Activity activity, Object object, View my_member_image, int i) {
        // Width and height are 0 before layout, so call this after the view is measured.
        if (my_member_image.getWidth() <= 0 || my_member_image.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap;
        if (object instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), (Integer) object);
        } else if (object instanceof String) {
            String uri=(String)object;
              if(isContentUri(uri)) bitmap=c.a.d.i.b.c_2.a(activity, Uri.parse(uri),200,200);
              else {
                  bitmap=BitmapFactory.decodeFile((String)uri);
              }
        } else {
            return null;
        }
        return tileBitmap(bitmap, my_member_image, i);
    }

    private static Bitmap tileBitmap(Bitmap bitmap, View my_member_image, int i) {
        // The tile side is the view width divided by i. For example, 1080/10 gives 108px square
        // tiles. An i of 0 throws, and an i wider than the view gives 0px tiles, which
        // createScaledBitmap rejects.
        int width = my_member_image.getWidth() / i;
        Bitmap createBitmap = Bitmap.createBitmap(my_member_image.getWidth(), my_member_image.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) return null;
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, width, width, true);
        Canvas canvas = new Canvas(createBitmap);
        int i2 = 0;
        // Top row across the full width; the last tile may be clipped at the right edge.
        while (my_member_image.getWidth() > i2) {
            canvas.drawBitmap(bitmap2, (float) i2, 0.0f, (Paint) null);
            i2 += width;
        }
        // Bottom row between the corners; the corner tiles come from the side columns.
        for (int i3 = width; my_member_image.getWidth() - width > i3; i3 += width) {
            canvas.drawBitmap(bitmap2, (float) i3, (float) (my_member_image.getHeight() - width), (Paint) null);
        }
        for (int i4 = width; my_member_image.getHeight() > i4; i4 += width) {
            canvas.drawBitmap(bitmap2, 0.0f, (float) i4, (Paint) null);
        }
        for (int i5 = width; my_member_image.getHeight() > i5; i5 += width) {
            canvas.drawBitmap(bitmap2, (float) (my_member_image.getWidth() - width), (float) i5, (Paint) null);
        }
        // Pixels that no tile covers stay transparent.
        return createBitmap;
    }

    public static File getAppFolder() {
        File externalFile = null;
        try {
            // A folder at the external storage root. The mkdirs result is not checked and
            // exceptions are swallowed, so the returned folder may not exist.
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

    /**
     * The same listener serves both buttons, so it must tell them apart by the button id it
     * receives.
     */
    public static void showConfirmDialog(Context context, String message, final DialogInterface.OnClickListener callBack) {
        // Creating alert Dialog with OK and Cancel buttons
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setMessage(message);

        builder.setPositiveButton("OK", callBack);
        builder.setNegativeButton("Cancel", callBack);

        androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * The scheme is matched ignoring case. A plain path with no scheme returns false.
     */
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
