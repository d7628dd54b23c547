/*
 * Checks the single-photo screen built from PhotoAct. The photo is passed as a URI string in the
 * "photo" extra. setUp stores a 64 by 64 bitmap in the CupPhotoFrames gallery bucket, and each
 * test opens PhotoAct on its URI to check the zoom hint, sharing, back navigation and deletion. A
 * last test checks that AppUtils.deleteFile has the media scanner scan the deleted file's own
 * path.
 */
package com.bravono.cupphotoframes.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.gallery.util.MediaStoreUtils;
import app.util.AppUtils;

import com.bravono.cupphotoframes.R;
import com.bravono.cupphotoframes.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhotoActTest {

    private Uri photo;

    @Before
    public void setUp() {
        TestHost.start();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // Saved through the test application's content resolver, so PhotoAct and the bucket
        // queries both see the same media store entry.
        photo = MediaStoreUtils.saveBitmapToGallery(RuntimeEnvironment.getApplication().getContentResolver(),
                bitmap, "Pic_1.png", "CupPhotoFrames");
    }

    private static PhotoAct open(Uri photo) {
        return Robolectric.buildActivity(PhotoAct.class, new Intent().putExtra("photo", photo.toString())).setup().get();
    }

    @Test
    public void showsThePhotoWithAFadingZoomHintAndShares() {
        PhotoAct act = open(photo);
        // Five seconds of main-looper time lets the zoom hint's fade run to its end, after which
        // the hint is GONE.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, act.findViewById(R.id.zoomHint).getVisibility());
        act.findViewById(R.id.action_share).performClick();
        // The chooser is started later rather than within performClick, so the test waits until a
        // started activity is recorded.
        TestHost.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT, and that intent's
        // EXTRA_STREAM is the photo's URI.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(photo, share.getParcelableExtra(Intent.EXTRA_STREAM));
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    private static void confirmDelete(PhotoAct act) {
        act.findViewById(R.id.action_delete).performClick();
        // The confirmation dialog may appear after the click returns, so the test waits until it
        // exists and is showing before pressing its positive button.
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deleteAsksThenRemovesThePhoto() {
        PhotoAct act = open(photo);
        confirmDelete(act);
        assertEquals(act.getString(R.string.photo_delete_done), ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
        assertTrue(MediaStoreUtils.queryPhotosByBucketName(act, "CupPhotoFrames", null).isEmpty());

        // The second screen is opened on the same URI, whose media store entry is already gone.
        // Deleting again must show the failure toast and keep the screen open.
        PhotoAct again = open(photo);
        confirmDelete(again);
        assertEquals(act.getString(R.string.operation_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void deletedFileIsScannedByItsOwnPath() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Pic_2.png");
        assertTrue(file.createNewFile());
        // A plain file in the app's files directory is enough for deleteFile to return true.
        assertTrue(AppUtils.deleteFile(RuntimeEnvironment.getApplication(), file.getPath()));
        // Exactly one path was handed to the media scanner, and it is the deleted file's own path.
        assertEquals(Collections.singleton(file.getPath()), ShadowMediaScannerConnection.getSavedPaths());
    }
}
