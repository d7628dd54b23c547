/*
 * Checks the panels of the editor Er: frames, image borders, a photo passed in by intent, the exit
 * dialog and the permission refusal path. clickTool and tapOption come from EditorStickersTest.
 * options reads the items of the picaRc adapter, frame finds a Frame tile by its resource id, and
 * canvasChild returns the index-th canvas child of a given view type. Border checks call
 * drawFrame, which requests a layout and idles the looper for a second so the tiled border is
 * drawn. They then read pixels with borderPixel, which gives 0 while the border has no bitmap.
 */
package com.bravono.cupphotoframes.ui;

import static com.bravono.cupphotoframes.ui.EditorStickersTest.clickTool;
import static com.bravono.cupphotoframes.ui.EditorStickersTest.tapOption;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.core.pica.data.adapter.PicaAdapter;
import app.gallery.util.MediaStoreUtils;
import app.model.Frame;
import app.model.PicaItem;

import com.bravono.cupphotoframes.R;
import com.bravono.cupphotoframes.TestHost;
import com.bravono.cupphotoframes.helper.TransformImageView;
import com.bravono.cupphotoframes.pica.db.PicaDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EditorPanelsTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    private static List<Object> options(Er er) {
        return ((PicaAdapter) ((RecyclerView) er.findViewById(R.id.picaRc)).getAdapter()).getItems();
    }

    private static Frame frame(Er er, int resId) {
        for (Object item : options(er)) {
            if (item instanceof Frame && ((Frame) item).getResId() == resId) return (Frame) item;
        }
        throw new AssertionError("no tile " + resId);
    }

    private static <T extends View> T canvasChild(Er er, Class<T> type, int index) {
        FrameLayout canvas = er.findViewById(R.id.canvas);
        List<T> found = new ArrayList<>();
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (type.isInstance(canvas.getChildAt(i))) found.add(type.cast(canvas.getChildAt(i)));
        }
        // index counts only children that are instances of type, so subclasses of a base type also
        // count toward its index.
        return found.get(index);
    }

    @Test
    public void framesPanelListsBundledAndDownloadedFramesAndSetsTheBackground() throws Exception {
        TestHost.grantStorage();
        Er er = Robolectric.buildActivity(Er.class).setup().get();
        // a frame downloaded earlier from the catalogue
        File cached = new File(app.frames.FrameUtils.ensureDir(er, ".Frames"), "cup_frame_1.png");
        java.nio.file.Files.copy(new File("stubs/data/Frames/cup_frame_1.png").toPath(), cached.toPath());
        ArrayList<PicaItem> rows = new ArrayList<>();
        rows.add(new PicaItem("Frames0", "cup_frame_1", "Frames", "u/", "png", "u/", "png"));
        // A matching Frames row is stored so the panel knows about the downloaded file.
        new PicaDbHelper(er).insertPicas(rows);

        clickTool(er, R.id.action_frames);
        assertEquals(View.VISIBLE, er.findViewById(R.id.picaRc).getVisibility());
        assertEquals(View.GONE, er.findViewById(R.id.borderSizeSpinner).getVisibility());
        List<Object> items = options(er);
        // Twelve items: tile 0 is the photo-list icon, tiles 1 to 10 are the bundled frames from
        // frame_000 to frame_009, and tile 11 is the downloaded file.
        assertEquals(12, items.size());
        assertEquals(R.drawable.ic_photo_list, ((Frame) items.get(0)).getResId());
        assertEquals(R.drawable.frame_009, ((Frame) items.get(10)).getResId());
        assertEquals(cached.getPath(), ((PicaItem) items.get(11)).getPath());

        // Index 3 is frame_002. The wait compares pixel (2, 2) of the canvas bitmap with the same
        // pixel decoded from that resource.
        tapOption(er, items.get(3));
        TransformImageView canvas = canvasChild(er, TransformImageView.class, 0);
        TestHost.waitFor(() -> canvas.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) canvas.getDrawable()).getBitmap().getPixel(2, 2) == framePixel(er, R.drawable.frame_002));

        tapOption(er, items.get(11));
        // The wait for width 400 expects the downloaded file's bitmap, not a bundled frame, on the
        // canvas.
        TestHost.waitFor(() -> ((BitmapDrawable) canvas.getDrawable()).getBitmap().getWidth() == 400);

        // A second click on the same tool hides the panel again.
        clickTool(er, R.id.action_frames);
        assertEquals(View.GONE, er.findViewById(R.id.picaRc).getVisibility());
    }

    /** The border is tiled when the canvas is next drawn. */
    private static void drawFrame(Er er) {
        er.getWindow().getDecorView().requestLayout();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static int framePixel(Er er, int resId) {
        return android.graphics.BitmapFactory.decodeResource(er.getResources(), resId).getPixel(2, 2);
    }

    private static int borderPixel(Er er, int x, int y) {
        ImageView border = canvasChild(er, ImageView.class, 1);
        if (!(border.getDrawable() instanceof BitmapDrawable)) return 0;
        return ((BitmapDrawable) border.getDrawable()).getBitmap().getPixel(x, y);
    }

    @Test
    public void borderIsTiledAtTheChosenSizeAndClearedByTheNoBorderTile() {
        Er er = Robolectric.buildActivity(Er.class).setup().get();
        clickTool(er, R.id.action_img_border);
        Spinner sizes = er.findViewById(R.id.borderSizeSpinner);
        assertEquals(View.VISIBLE, sizes.getVisibility());
        // The spinner offers five border sizes, and tile 0 is img_border_0, the tile that clears
        // the border.
        assertEquals(5, sizes.getCount());
        assertEquals(R.drawable.img_border_0, ((Frame) options(er).get(0)).getResId());

        int color = framePixel(er, R.drawable.img_border_5);
        int width = er.findViewById(R.id.canvas).getWidth();
        int height = er.findViewById(R.id.canvas).getHeight();
        tapOption(er, frame(er, R.drawable.img_border_5));
        drawFrame(er);
        // 50 tiles across: the left column is width / 50 wide
        int tile = width / 50;
        // For example, a canvas 720 pixels wide gives 14-pixel tiles. x = 13 then carries the
        // border colour and x = 15 is transparent.
        assertEquals(color, borderPixel(er, tile - 1, height / 2));
        assertEquals(0, borderPixel(er, tile + 1, height / 2));

        // At this size the column check moves to x = width / 10 - 1, so the tiles are wider than
        // at the first size.
        sizes.setSelection(4);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawFrame(er);
        assertEquals(color, borderPixel(er, width / 10 - 1, height / 2));

        tapOption(er, frame(er, R.drawable.img_border_0));
        drawFrame(er);
        // After the no-border tile, the border view keeps a BitmapDrawable whose bitmap is null.
        assertNull(((BitmapDrawable) canvasChild(er, ImageView.class, 1).getDrawable()).getBitmap());
    }

    @Test
    public void borderFromAnOwnImageIsDecodedFromItsContentUri() {
        TestHost.grantStorage();
        // The image is solid magenta, so the corner pixel can be magenta only if this image was
        // tiled.
        Bitmap own = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        own.eraseColor(Color.MAGENTA);
        Uri image = MediaStoreUtils.saveBitmapToGallery(RuntimeEnvironment.getApplication().getContentResolver(),
                own, "tile.png", "Camera");
        Er er = Robolectric.buildActivity(Er.class).setup().get();
        clickTool(er, R.id.action_img_border);
        tapOption(er, frame(er, R.drawable.ic_add_my_image));
        // The own-image tile opens the gallery for a result. receiveResult answers it with the
        // stored image's content URI.
        ShadowActivity.IntentForResult picker = shadowOf(er).getNextStartedActivityForResult();
        assertEquals("com.bravono.ditfx.ditgallery.activities.FolderActivity", picker.intent.getComponent().getClassName());
        shadowOf(er).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("_photo_path", image.toString()));
        drawFrame(er);
        assertEquals(Color.MAGENTA, borderPixel(er, 0, 0));
    }

    @Test
    public void sharedPhotoBecomesTheOverlayAndHidesTheTip() {
        Er plain = Robolectric.buildActivity(Er.class).setup().get();
        // With no photo passed in, the add-photo tip is shown.
        assertEquals(View.VISIBLE, plain.findViewById(R.id.addPhotoTip).getVisibility());

        Bitmap photo = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        Uri uri = MediaStoreUtils.saveBitmapToGallery(RuntimeEnvironment.getApplication().getContentResolver(),
                photo, "shared.png", "Download");
        Er er = Robolectric.buildActivity(Er.class, new Intent().putExtra("_photo_path", uri.toString())).setup().get();
        TransformImageView canvas = canvasChild(er, TransformImageView.class, 0);
        TestHost.waitFor(() -> canvas.getOverlayBM() != null);
        // Width 90 matches the saved bitmap, and the tip is hidden once a photo is loaded.
        assertEquals(90, canvas.getOverlayBM().getWidth());
        assertEquals(View.GONE, er.findViewById(R.id.addPhotoTip).getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Er er = Robolectric.buildActivity(Er.class).setup().get();
        er.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses and keeps the editor open; the positive button on the next
        // dialog finishes it.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(er.isFinishing());
        er.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(er.isFinishing());
    }

    @Test
    public void refusedPermissionOffersARetryOrTheAppSettings() {
        Er er = Robolectric.buildActivity(Er.class).setup().get();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        clickTool(er, R.id.action_save);
        // The refusals are fed in directly. While a rationale may be shown, the editor offers to
        // try again; once it may not, it offers the app settings.
        shadowOf(er.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        er.onRequestPermissionsResult(7002, asked, refused);
        // The progress view that the save started is hidden again when the refusal arrives.
        assertEquals(View.GONE, er.findViewById(R.id.my_progress).getVisibility());
        assertEquals(er.getString(R.string.app_perms_hint_do_you_want_to_try_again), shownMessage());

        shadowOf(er.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], false);
        er.onRequestPermissionsResult(7002, asked, refused);
        assertEquals(er.getString(R.string.app_perms_open_sett_hint), shownMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened;
        // Other started intents are skipped until the app-details settings intent appears.
        do {
            opened = shadowOf(er).getNextStartedActivityForResult().intent;
        } while (!android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(opened.getAction()));
        // The settings screen must point at this package through a package: URI.
        assertEquals(Uri.fromParts("package", er.getPackageName(), null), opened.getData());
    }

    private static String shownMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // android.R.id.message is the AlertDialog's own message view, which holds the hint text.
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
