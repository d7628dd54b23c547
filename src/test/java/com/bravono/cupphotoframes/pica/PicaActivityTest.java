/*
 * Checks the catalogue screen PicaActivity against the server and the local PicaDbHelper table.
 * open builds the activity with a branch and the extras for a result-returning, ad-free,
 * three-column list. serverRows keeps only the PicaItem entries of the adapter. tap scrolls to an
 * item, lays out the list at 1080 by 1920 and clicks the item's view holder. tearDown puts the
 * Stickers version back to 1, because one test raises it.
 */
package com.bravono.cupphotoframes.pica;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.os.Parcel;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.core.pica.data.adapter.PicaAdapter;
import app.frames.PrefsStore;
import app.model.Frame;
import app.model.PicaItem;
import app.model.PicaMessage;
import app.resource.Resource;
import app.util.AppUtils;
import app.viewmodel.FrameViewModel;

import com.bravono.cupphotoframes.R;
import com.bravono.cupphotoframes.TestHost;
import com.bravono.cupphotoframes.pica.db.PicaDbHelper;
import com.bravono.cupphotoframes.pica.view.PicaActivity;
import com.bravono.cupphotoframes.ui.Er;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PicaActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestHost.start();
        // Storage and camera are granted before every test; refusedStorageLeavesOneRetryRow denies
        // read storage again itself.
        TestHost.grantStorage();
    }

    @After
    public void tearDown() {
        server.setVersion("Stickers", 1);
    }

    private static ActivityController<PicaActivity> open(String branch) {
        // With these extras, a second tap on a downloaded item finishes with a result. The menu
        // test builds the activity without extras and gets the editor started instead.
        Intent intent = new Intent().putExtra("pica_branch", branch).putExtra("is_act_for_result", true)
                .putExtra("show_ads", false).putExtra("SPAN_COUNT", 3);
        return Robolectric.buildActivity(PicaActivity.class, intent).setup();
    }

    private static List<PicaItem> serverRows(PicaActivity activity) {
        List<PicaItem> rows = new ArrayList<>();
        for (Object item : adapter(activity).getItems()) {
            if (item instanceof PicaItem) rows.add((PicaItem) item);
        }
        return rows;
    }

    private static PicaAdapter adapter(PicaActivity activity) {
        return (PicaAdapter) ((RecyclerView) activity.findViewById(R.id.picaRecyclerView)).getAdapter();
    }

    private static void tap(PicaActivity activity, Object item) {
        RecyclerView list = activity.findViewById(R.id.picaRecyclerView);
        // The position comes from indexOf on the adapter's items. An item not in the list gives
        // -1, and the view-holder lookup below then fails.
        int position = adapter(activity).getItems().indexOf(item);
        // Scrolling before the layout binds the target row, so findViewHolderForAdapterPosition
        // has a holder even for rows past the first screen.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void firstVisitStoresTheServerRowsAndVersion() {
        PicaActivity activity = open("Stickers").get();
        // The server rows arrive through later looper work, so the test polls the adapter until
        // three are present.
        TestHost.waitFor(() -> serverRows(activity).size() == 3);
        // the bundled stickers come first, then the rows from the server
        assertEquals(37, adapter(activity).getItems().indexOf(serverRows(activity).get(0)));
        // The first visit must record version 1, store the three rows and keep a token.
        assertEquals(1, PrefsStore.getVersion(activity, "Stickers"));
        assertEquals(3, new PicaDbHelper(activity).queryByBranch("Stickers").size());
        assertNotNull(PrefsStore.getToken(activity));
    }

    @Test
    public void refusedTokenIsRenewedAndTheListAskedAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An expired token is stored before the activity starts. The list must still arrive, and
        // the stored token must differ afterwards.
        PrefsStore.setToken(host, "expired");
        PicaActivity activity = open("Stickers").get();
        TestHost.waitFor(() -> serverRows(activity).size() == 3);
        assertNotEquals("expired", PrefsStore.getToken(activity));
    }

    @Test
    public void rowsAreStoredOnlyForANewerVersion() {
        PicaActivity first = open("Stickers").get();
        TestHost.waitFor(() -> serverRows(first).size() == 3);
        PicaDbHelper db = new PicaDbHelper(first);
        // a row changed since: the same version does not write the list again
        ArrayList<PicaItem> changed = new ArrayList<>();
        // This row has the same name as a server row but resUrl old/. It shows whether a later
        // visit rewrites the table.
        changed.add(new PicaItem("x", "cup_sticker_1", "Stickers", "old/", "png", "old/", "png"));
        assertTrue(db.insertPicas(changed));
        // The controller is not kept; only the request this visit makes and its effect on the
        // table matter.
        open("Stickers");
        // the server's answer to the second visit arrives within this time
        TestHost.idle(1500);
        assertEquals("old/", find(db.queryByBranch("Stickers"), "cup_sticker_1").getResUrl());
        // a raised version replaces the row of the same Name, leaving one row per name
        server.setVersion("Stickers", 2);
        PicaActivity third = open("Stickers").get();
        TestHost.waitFor(() -> PrefsStore.getVersion(third, "Stickers") == 2);
        List<PicaItem> rows = db.queryByBranch("Stickers");
        assertEquals(3, rows.size());
        // The rewritten row's resUrl is the server URL followed by /api/v1/files/Stickers/.
        assertEquals(server.url() + "/api/v1/files/Stickers/", find(rows, "cup_sticker_1").getResUrl());
    }

    @Test
    public void aListThatFailsHalfwayWritesNothingAndLeavesNoTransactionOpen() {
        PicaDbHelper db = new PicaDbHelper(RuntimeEnvironment.getApplication());
        ArrayList<PicaItem> broken = new ArrayList<>();
        broken.add(new PicaItem("x", "cup_sticker_1", "Stickers", "a/", "png", "a/", "png"));
        // The null second element makes the insert fail after the first row. The helper must
        // return false, end its transaction and leave the first row unwritten.
        broken.add(null);
        assertFalse(db.insertPicas(broken));
        assertFalse(db.getWritableDatabase().inTransaction());
        assertTrue(db.queryByBranch("Stickers").isEmpty());
    }

    private static PicaItem find(List<PicaItem> rows, String name) {
        for (PicaItem row : rows) if (row.getName().equals(name)) return row;
        throw new AssertionError(name);
    }

    @Test
    public void downloadMarksTheRowAndALaterTapReturnsIt() {
        PicaActivity activity = open("Stickers").get();
        TestHost.waitFor(() -> serverRows(activity).size() == 3);
        PicaItem item = serverRows(activity).get(0);
        assertFalse(item.isDownloaded());
        tap(activity, item);
        // The download finishes later, so isDownloaded is polled on the same object the adapter
        // holds.
        TestHost.waitFor(item::isDownloaded);
        // The file goes into a .Stickers folder and is named after the row and its png type.
        assertTrue(item.getPath().endsWith(".Stickers/cup_sticker_1.png"));
        // The first tap only downloads, so the activity stays open.
        assertFalse(activity.isFinishing());

        tap(activity, item);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // the item crosses to the editor in a parcel and keeps its state
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Without this class loader, PicaItem could not be read back out of the copied extras.
        copy.setExtrasClassLoader(PicaItem.class.getClassLoader());
        PicaItem returned = (PicaItem) copy.getExtras().get("MyPicaRes");
        assertTrue(returned.isDownloaded());
        assertEquals(item.getPath(), returned.getPath());
        assertEquals("Stickers", copy.getStringExtra("pica_branch"));
    }

    @Test
    public void downloadThatCannotBeWrittenIsNotMarked() throws Exception {
        // a plain file where the branch's folder should be
        assertTrue(new File(AppUtils.getStorageDir(RuntimeEnvironment.getApplication()), ".Stickers").createNewFile());
        // A file already named .Stickers keeps the download from creating its folder, so the
        // download must end with status ERROR.
        PicaActivity activity = open("Stickers").get();
        TestHost.waitFor(() -> serverRows(activity).size() == 3);
        PicaItem item = serverRows(activity).get(0);
        tap(activity, item);
        // Because the activity is the owner, this provider returns the same FrameViewModel the
        // activity uses, which exposes the download result.
        FrameViewModel saves = new ViewModelProvider(activity).get(FrameViewModel.class);
        TestHost.waitFor(() -> saves.getDownloads().getValue() != null
                && saves.getDownloads().getValue().getStatus() == Resource.Status.ERROR);
        // After the failed write the item is neither downloaded nor loading, as if it had never
        // been tapped.
        assertFalse(item.isDownloaded());
        assertFalse(item.isLoading());
    }

    @Test
    public void fromTheMenuBannersAreMixedInAndAFrameOpensTheEditor() {
        // Built with no extras, the way the menu opens it.
        PicaActivity activity = Robolectric.buildActivity(PicaActivity.class).setup().get();
        TestHost.waitFor(() -> serverRows(activity).size() == 3);
        List<Object> items = adapter(activity).getItems();
        // An ad banner is mixed in at index 8, while index 0 is still the bundled frame_000.
        assertTrue(items.get(8) instanceof com.google.android.gms.ads.AdView);
        assertEquals(R.drawable.frame_000, ((Frame) items.get(0)).getResId());
        // Tapping frame_000 starts Er with that frame as MyPicaRes and finishes this screen.
        tap(activity, items.get(0));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Er.class.getName(), editor.getComponent().getClassName());
        assertEquals(R.drawable.frame_000, ((Frame) editor.getParcelableExtra("MyPicaRes")).getResId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedStorageLeavesOneRetryRow() {
        // Read storage is denied again after setUp granted it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PicaActivity activity = open("Borders").get();
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE};
        int[] refused = {PackageManager.PERMISSION_DENIED};
        // Two refusals in a row must still leave just one PicaMessage row, not one per refusal.
        activity.onRequestPermissionsResult(113, asked, refused);
        activity.onRequestPermissionsResult(113, asked, refused);
        int messages = 0;
        for (Object item : adapter(activity).getItems()) {
            if (item instanceof PicaMessage) messages++;
        }
        assertEquals(1, messages);
    }

    @Test
    public void offlineShowsTheLocalListAndSaysSo() {
        android.net.ConnectivityManager network = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Null capabilities on the active network make the device look offline before the activity
        // starts.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), null);
        PicaActivity activity = open("Stickers").get();
        assertEquals(activity.getString(R.string.no_inet_conn), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Only the 37 bundled stickers are listed; no server rows are added while offline.
        assertEquals(37, adapter(activity).getItems().size());
    }
}
