package lib.kit.gallery.share;

import android.graphics.Bitmap;

/**
 * Told about the download that a ShareDialog runs.
 */
public interface ShareCallback {
    void onDownloadStarted(String file);

    void onShareImage(String filename, Bitmap bitmap);

    void onDownloadFinished(String downloadId);
}
