/*
 * Drives the launcher screen MainAct under Robolectric and checks what it shows or starts. Each
 * test first calls TestHost.start, which points the app at the local server, installs a media
 * store and empties the app's singletons. The helper choose clicks one menu action and confirms
 * that nothing starts at once. It then advances the main looper by a second and returns the intent
 * that was started, so one activity can run every action in turn. The last test checks that a
 * shared or viewed image is handed to the editor Er, and that a plain launch starts nothing.
 */
package com.bravono.cupphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.gallery.util.MediaStoreUtils;

import com.bravono.cupphotoframes.helper.TransformImageView;
import com.bravono.cupphotoframes.ui.Er;
import com.bravono.cupphotoframes.ui.MainAct;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {

    @Before
    public void setUp() {
        // Runs before every test, so Glide and the ad database and repository singletons start
        // empty and no state leaks from an earlier test.
        TestHost.start();
    }

    @Test
    public void launcherShowsTheMenu() {
        // Built the way a home-screen tap sends it, so the launcher path itself is what gets
        // tested.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainAct act = Robolectric.buildActivity(MainAct.class, launch).setup().get();
        int[] entries = {R.id.textViewStart, R.id.textViewAlbum, R.id.textViewHelp,
                R.id.textViewRateUs, R.id.textViewShare, R.id.textViewAbout};
        // The checks use assertSame, so they pass only if each entry holds the very Typeface
        // object that ResourcesCompat returns here for my_font_5.
        Typeface themeFont = ResourcesCompat.getFont(act, R.font.my_font_5);
        for (int id : entries) {
            TextView entry = act.findViewById(id);
            assertTrue(entry.getText().length() > 0);
            assertSame(themeFont, entry.getTypeface());
        }
        // The header is checked against a different font resource, my_font_16, than the menu
        // entries.
        assertSame(ResourcesCompat.getFont(act, R.font.my_font_16),
                ((TextView) act.findViewById(R.id.header)).getTypeface());
        assertTrue(act.findViewById(R.id.adMobAdView) instanceof AdView);
        assertTrue(act.findViewById(R.id.adsLayout) instanceof FrameLayout);
        // The ads fragment is found by its tag, so the tag used here and the one MainAct uses must
        // stay equal.
        assertNotNull(act.getSupportFragmentManager().findFragmentByTag("DitAds"));
    }

    /**
     * Returns null when the action starts no activity, as About does. getNextStartedActivity also
     * removes the intent it returns, so the next call sees only the newer starts.
     */
    private static Intent choose(MainAct act, int action) {
        act.findViewById(action).performClick();
        // nothing happens before the press animation ends
        assertNull(shadowOf(act).peekNextStartedActivity());
        // One second of main-looper time lets delayed work from the click run; without it no start
        // intent would be found.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void menuActionsRunWhenTheirAnimationEnds() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        // Both the share text and the rate intent must carry this store link, which is built from
        // the app's package name.
        String store = "https://play.google.com/store/apps/details?id=com.bravono.cupphotoframes";

        Intent share = choose(act, R.id.action_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Make your photos pretty with cup frames: " + store, share.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = choose(act, R.id.action_rate_us);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(store), rate.getData());

        // About opens a dialog instead of an activity, so choose returns null and the dialog is
        // checked instead.
        assertNull(choose(act, R.id.action_about));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        android.view.ViewGroup about = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The first child of the dialog's content frame is expected to be the TextView that holds
        // about_text.
        assertEquals(act.getString(R.string.about_text), ((TextView) about.getChildAt(0)).getText().toString());

        assertEquals("com.bravono.cupphotoframes.helper.HelpAct",
                choose(act, R.id.action_help).getComponent().getClassName());

        Intent album = choose(act, R.id.action_my_album);
        assertEquals("com.bravono.ditfx.ditgallery.activities.PhotosListActivity", album.getComponent().getClassName());
        assertEquals("CupPhotoFrames", album.getStringExtra("folder_name"));
        assertEquals(act.getString(R.string.my_creations), album.getStringExtra("custom_title"));
        // The key is the one named by GalleryConstants.galleryIntentAction. The default of -1
        // makes a missing extra fail the check.
        assertEquals(500, album.getIntExtra(app.gallery.util.GalleryConstants.galleryIntentAction, -1));

        assertEquals("com.bravono.cupphotoframes.pica.view.PicaActivity",
                choose(act, R.id.action_start).getComponent().getClassName());
    }

    @Test
    public void sharedImageOpensTheEditorWithIt() {
        // This URI is never stored, so this half only checks that its string is forwarded as
        // _photo_path.
        Uri image = Uri.parse("content://media/external/images/media/7");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, image);
        MainAct fromSend = Robolectric.buildActivity(MainAct.class, send).setup().get();
        Intent editor = shadowOf(fromSend).getNextStartedActivity();
        assertEquals("com.bravono.cupphotoframes.ui.Er", editor.getComponent().getClassName());
        assertEquals(image.toString(), editor.getStringExtra("_photo_path"));

        // A real 70 by 50 bitmap is saved into the media store from TestHost.start, so the editor
        // can actually decode it.
        Uri stored = MediaStoreUtils.saveBitmapToGallery(RuntimeEnvironment.getApplication().getContentResolver(),
                Bitmap.createBitmap(70, 50, Bitmap.Config.ARGB_8888), "opened.png", "Download");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(stored, "image/png");
        MainAct fromView = Robolectric.buildActivity(MainAct.class, view).setup().get();
        // The intent MainAct started is fed straight into a new Er, which is the hand-off a device
        // would make.
        Er er = Robolectric.buildActivity(Er.class, shadowOf(fromView).getNextStartedActivity()).setup().get();
        FrameLayout canvas = er.findViewById(R.id.canvas);
        TransformImageView photo = (TransformImageView) canvas.getChildAt(0);
        // The overlay appears only after later looper work, so the test polls with waitFor instead
        // of asserting at once.
        TestHost.waitFor(() -> photo.getOverlayBM() != null);
        assertEquals(70, photo.getOverlayBM().getWidth());

        MainAct plain = Robolectric.buildActivity(MainAct.class).setup().get();
        // With no action and no data, MainAct must stay on its menu and start nothing.
        assertNull(shadowOf(plain).getNextStartedActivity());
    }
}
