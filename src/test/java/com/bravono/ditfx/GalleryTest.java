/*
 * Runs the gallery activities end to end against photos saved into the CupPhotoFrames bucket.
 * Intents built by album open that bucket, and their galleryIntentAction value picks the mode:
 * with 500 a tap opens MyPhotoActivity, and with 501 the list finishes and returns the photo's
 * path. Helpers lay out a RecyclerView so its cells exist and read each cell's name text. The
 * tests follow results from Er through FolderActivity and PhotosListActivity, and they cover
 * sorting, column count, the viewer's delete and properties, and the camera button.
 */
package com.bravono.ditfx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.gallery.util.GalleryConstants;
import app.gallery.util.GallerySettings;
import app.gallery.util.MediaStoreUtils;
import app.lib.gallery.core.model.Photo;
import app.res.AppId;

import com.bravono.cupphotoframes.R;
import com.bravono.cupphotoframes.TestHost;
import com.bravono.cupphotoframes.helper.TransformImageView;
import com.bravono.cupphotoframes.ui.Er;
import com.bravono.ditfx.ditgallery.activities.FolderActivity;
import com.bravono.ditfx.ditgallery.activities.MyPhotoActivity;
import com.bravono.ditfx.ditgallery.activities.PhotosListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void setUp() {
        TestHost.start();
        TestHost.grantStorage();
    }

    private static Uri savePhoto(String name, int side) {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // The fill colour depends on the side, so a 30-pixel photo is filled with rgb(30, 80,
        // 160).
        bitmap.eraseColor(Color.rgb(side % 255, 80, 160));
        return MediaStoreUtils.saveBitmapToGallery(RuntimeEnvironment.getApplication().getContentResolver(),
                bitmap, name, "CupPhotoFrames");
    }

    private static Intent album(int action) {
        // folder_id -1 together with the bucket name selects the album, and custom_title becomes
        // the toolbar title, as the sort test checks.
        return new Intent().putExtra("folder_id", -1).putExtra("folder_name", "CupPhotoFrames")
                .putExtra("custom_title", "My creations").putExtra(GalleryConstants.galleryIntentAction, action);
    }

    private static RecyclerView grid(Activity activity) {
        RecyclerView grid = activity.findViewById(AppId.myRecyclerView);
        // Measuring and laying out the RecyclerView at 1080 by 4000 makes it create child views
        // for visible cells, which getChildAt needs; the tall height keeps every test photo on
        // screen. The helper is called again after each change so the children match the new
        // state.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    private static List<String> shownNames(Activity activity) {
        RecyclerView grid = grid(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each cell is a LinearLayout whose second child is the TextView holding the photo's
            // name.
            names.add(((TextView) ((LinearLayout) grid.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return names;
    }

    @Test
    public void savedPictureIsListedInTheAlbumAndShownInThePreview() {
        Er er = Robolectric.buildActivity(Er.class).setup().get();
        er.findViewById(R.id.action_save).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent preview = shadowOf(er).getNextStartedActivity();
        assertEquals("com.bravono.cupphotoframes.ui.PhotoAct", preview.getComponent().getClassName());
        ArrayList<Photo> album = MediaStoreUtils.queryPhotosByBucketName(er, "CupPhotoFrames", null);
        assertEquals(1, album.size());
        // The preview intent carries the URI of the one photo the save added, as a string in the
        // "photo" extra.
        assertEquals(album.get(0).getUri().toString(), preview.getStringExtra("photo"));

        Activity photo = Robolectric.buildActivity(com.bravono.cupphotoframes.ui.PhotoAct.class, preview).setup().get();
        // PhotoAct loads the photo later, so the test waits until touchImgView holds a
        // BitmapDrawable.
        TestHost.waitFor(() -> ((android.widget.ImageView) photo.findViewById(R.id.touchImgView)).getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void albumFollowsTheStoredSortAndSpanCount() {
        savePhoto("b.png", 30);
        savePhoto("c.png", 10);
        savePhoto("a.png", 20);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The span count is stored through a plain Activity before the list is built, so
        // PhotosListActivity reads 4 when it starts.
        GallerySettings.setPhotoGridSpanCount(host, 4);
        PhotosListActivity list = Robolectric.buildActivity(PhotosListActivity.class, album(500)).setup().get();
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = list.findViewById(AppId.my_actionbar);
        assertEquals("My creations", toolbar.getTitle().toString());
        assertEquals(4, ((GridLayoutManager) grid(list).getLayoutManager()).getSpanCount());

        // with photos listed, "More columns" shows and resizes the cells at once
        assertTrue(toolbar.getMenu().findItem(AppId.inc_column_count).isVisible());
        shadowOf(list).clickMenuItem(AppId.inc_column_count);
        ShadowLooper.idleMainLooper();
        assertEquals(5, ((GridLayoutManager) grid(list).getLayoutManager()).getSpanCount());
        // With five columns across the 1080-pixel layout, each cell's image is 1080 / 5 = 216
        // pixels high.
        assertEquals(1080 / 5, ((LinearLayout) grid(list).getChildAt(0)).getChildAt(0).getHeight());
        assertTrue(toolbar.getMenu().findItem(AppId.dec_column_count).isVisible());

        // pick "Name, A to Z" in the sort dialog
        shadowOf(list).clickMenuItem(AppId.sort);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(AppId.sort_radio_group);
        ((RadioButton) group.getChildAt(3)).setChecked(true);
        ShadowLooper.idleMainLooper();
        assertEquals(3, GallerySettings.getPhotoGridSort(list));
        assertEquals("[a.png, b.png, c.png]", shownNames(list).toString());

        // and "Size, largest first"
        GallerySettings.setPhotoGridSort(list, 4);
        shadowOf(list).clickMenuItem(AppId.refresh);
        ShadowLooper.idleMainLooper();
        // Sort value 4 orders by size. The sides 30, 20 and 10 give b.png, a.png, c.png.
        assertEquals("[b.png, a.png, c.png]", shownNames(list).toString());
    }

    @Test
    public void aTapOpensTheViewerOrReturnsThePhoto() {
        Uri saved = savePhoto("one.png", 40);
        PhotosListActivity viewerList = Robolectric.buildActivity(PhotosListActivity.class, album(500)).setup().get();
        ShadowLooper.idleMainLooper();
        // In mode 500 a tap starts MyPhotoActivity, with the photo's URI string in _photo_path.
        grid(viewerList).getChildAt(0).performClick();
        Intent viewer = shadowOf(viewerList).getNextStartedActivity();
        assertEquals(MyPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(saved.toString(), viewer.getStringExtra("_photo_path"));

        PhotosListActivity picker = Robolectric.buildActivity(PhotosListActivity.class, album(501)).setup().get();
        ShadowLooper.idleMainLooper();
        grid(picker).getChildAt(0).performClick();
        // In mode 501 the same tap finishes the list with RESULT_OK and the same path, instead of
        // opening a viewer.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(saved.toString(), shadowOf(picker).getResultIntent().getStringExtra("_photo_path"));
    }

    @Test
    public void photoPickedThroughTheFoldersBecomesTheEditorsOverlay() {
        Uri saved = savePhoto("me.png", 120);
        Er er = Robolectric.buildActivity(Er.class).setup().get();
        er.findViewById(R.id.action_photo_change).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowActivity.IntentForResult toFolders = shadowOf(er).getNextStartedActivityForResult();
        FolderActivity folders = Robolectric.buildActivity(FolderActivity.class, toFolders.intent).setup().get();
        RecyclerView list = folders.findViewById(AppId.myRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The list shows one folder, the single bucket that holds the saved photo.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();

        ShadowActivity.IntentForResult toPhotos = shadowOf(folders).getNextStartedActivityForResult();
        PhotosListActivity photos = Robolectric.buildActivity(PhotosListActivity.class, toPhotos.intent).setup().get();
        ShadowLooper.idleMainLooper();
        grid(photos).getChildAt(0).performClick();
        // Each result is passed up by hand: the photos list's result goes to FolderActivity, which
        // finishes, and FolderActivity's result then goes to Er.
        shadowOf(folders).receiveResult(toPhotos.intent, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        assertTrue(folders.isFinishing());
        shadowOf(er).receiveResult(toFolders.intent, Activity.RESULT_OK, shadowOf(folders).getResultIntent());

        assertEquals(saved.toString(), shadowOf(folders).getResultIntent().getStringExtra("_photo_path"));
        TransformImageView canvas = null;
        android.widget.FrameLayout frame = er.findViewById(R.id.canvas);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof TransformImageView) canvas = (TransformImageView) frame.getChildAt(i);
        }
        // canvas is reassigned in the loop, so it is copied to an effectively final local before
        // the lambda uses it.
        TransformImageView photoView = canvas;
        // The overlay bitmap is loaded later. Its width of 120 matches the side of the saved
        // photo, which shows that the picked file is the one used.
        TestHost.waitFor(() -> photoView.getOverlayBM() != null);
        assertEquals(120, photoView.getOverlayBM().getWidth());
    }

    @Test
    public void viewerDeletesThePhotoItShows() {
        savePhoto("keep.png", 40);
        Uri gone = savePhoto("gone.png", 50);
        Intent intent = album(500).putExtra("_photo_path", gone.toString());
        MyPhotoActivity viewer = Robolectric.buildActivity(MyPhotoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(viewer).clickMenuItem(AppId.dit_fx_action_properties);
        ShadowLooper.idleMainLooper();
        Dialog properties = ShadowDialog.getLatestDialog();
        for (int id : new int[] {AppId.imgTitle, AppId.imgSize, AppId.imgWritable}) {
            // Each field in the properties dialog must have a nonzero width and height, so none of
            // them is collapsed or empty.
            assertTrue(properties.findViewById(id).getWidth() > 0 && properties.findViewById(id).getHeight() > 0);
        }
        properties.findViewById(AppId.close).performClick();
        shadowOf(viewer).clickMenuItem(AppId.dit_fx_action_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ArrayList<Photo> left = MediaStoreUtils.queryPhotosByBucketName(viewer, "CupPhotoFrames", null);
        assertEquals(1, left.size());
        // One photo is left, and it is not the one whose URI was in _photo_path, so the viewer
        // deleted the photo it showed.
        assertNotEquals(gone, left.get(0).getUri());
    }

    @Test
    public void viewerWithoutAPhotoShowsTheAlbumFromItsFirstPage() {
        savePhoto("one.png", 40);
        savePhoto("two.png", 50);
        MyPhotoActivity viewer = Robolectric.buildActivity(MyPhotoActivity.class, album(500)).setup().get();
        ViewPager pager = viewer.findViewById(AppId.viewPager);
        // The pager is laid out so it creates page views. Two children for two photos, with item 0
        // current, show the viewer starts at the first page when no _photo_path is given.
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 1920);
        assertEquals(2, pager.getChildCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void deleteInAnEmptyAlbumSaysItFailed() {
        // No photos are saved here, so the confirmed delete has nothing to remove and the activity
        // must stay open.
        MyPhotoActivity viewer = Robolectric.buildActivity(MyPhotoActivity.class, album(500)).setup().get();
        shadowOf(viewer).clickMenuItem(AppId.dit_fx_action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(viewer.getString(R.string.dit_fx_operation_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void cameraButtonReturnsTheNewPictureOrSaysThereIsNoCamera() {
        Intent request = new Intent().putExtra(GalleryConstants.galleryIntentAction, 501);
        FolderActivity folders = Robolectric.buildActivity(FolderActivity.class, request).setup().get();
        folders.findViewById(AppId.camFab).performClick();
        // Nothing can handle ACTION_IMAGE_CAPTURE yet, so pressing the camera button shows the
        // error toast instead of starting an activity.
        assertEquals(folders.getString(R.string.camera_not_working_err_msg), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registering a handler for ACTION_IMAGE_CAPTURE lets the next press start a capture
        // request.
        shadowOf(folders.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        folders.findViewById(AppId.camFab).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(folders).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The result comes back with null data, so the path the activity returns has to come from
        // the EXTRA_OUTPUT URI it put in the request.
        shadowOf(folders).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(folders.isFinishing());
        assertEquals(output.toString(), shadowOf(folders).getResultIntent().getStringExtra("_photo_path"));
    }
}
