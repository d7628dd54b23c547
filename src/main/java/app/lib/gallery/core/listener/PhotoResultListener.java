package app.lib.gallery.core.listener;

import android.net.Uri;

/**
 * Told which photo of the grid was tapped.
 */
public interface PhotoResultListener {
    void onPhotoResult(Uri uri);
}
