/*
 * Checks the strip of other apps that MainAct fills from the ads config on TestHost's server, and
 * the database copy of that config. shownApps forces a measure and a 4000 by 400 layout so the
 * RecyclerView binds its rows, then reads each row's text. storedApps counts DitAdApp rows on a
 * separate thread. tearDown puts the ads version back to 1, because one test raises it.
 */
package com.bravono.cupphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.IdRes;

import com.bravono.cupphotoframes.ui.MainAct;
import com.bravono.ditad.db.DitAdDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsStripTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestHost.start();
    }

    @After
    public void tearDown() {
        server.setVersion("ads", 1);
    }

    private static RecyclerView strip(MainAct act) {
        return act.findViewById(IdRes.ditAdsRc);
    }

    private static List<String> shownApps(MainAct act) {
        List<String> names = new ArrayList<>();
        RecyclerView strip = strip(act);
        strip.measure(0, 0);
        // The wide box lets every row be bound at once; a smaller one could leave apps unbound and
        // missing from the names.
        strip.layout(0, 0, 4000, 400);
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((TextView) strip.getChildAt(i).findViewById(IdRes.dit_ad_text)).getText().toString());
        }
        return names;
    }

    private static int storedApps(MainAct act) throws InterruptedException {
        int[] count = new int[1];
        // The count is read on a separate thread, and join makes sure count[0] is written before
        // it is returned.
        Thread query = new Thread(() -> {
            try (Cursor c = DitAdDatabase.getInstance(act).query("SELECT COUNT(*) FROM DitAdApp", null)) {
                c.moveToFirst();
                count[0] = c.getInt(0);
            }
        });
        query.start();
        query.join();
        return count[0];
    }

    @Test
    public void appsOfTheConfigAppearWithoutThisApp() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        TestHost.waitFor(() -> shownApps(act).size() == 3);
        // Wrapping the names in a TreeSet sorts them, so the check does not depend on row order.
        assertEquals("[Block Puzzle, Quick Notes, Sky Weather]",
                new java.util.TreeSet<>(shownApps(act)).toString());
    }

    @Test
    public void theSameVersionIsStoredOnce() throws InterruptedException {
        MainAct first = Robolectric.buildActivity(MainAct.class).setup().get();
        TestHost.waitFor(() -> shownApps(first).size() == 3);
        Thread clear = new Thread(() -> DitAdDatabase.getInstance(first).clearAllTables());
        clear.start();
        clear.join();

        MainAct second = Robolectric.buildActivity(MainAct.class).setup().get();
        // The tables were emptied but the version is unchanged, so this launch must not store the
        // config again, and the count stays 0 after 1.5 seconds.
        TestHost.idle(1500);
        assertEquals(0, storedApps(second));

        // Raising the version makes the next launch store the three apps again.
        server.setVersion("ads", 2);
        MainAct third = Robolectric.buildActivity(MainAct.class).setup().get();
        TestHost.waitFor(() -> {
            try {
                return storedApps(third) == 3;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void tapOnAnAppThatIsNotInstalledOpensItsStorePage() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        TestHost.waitFor(() -> shownApps(act).contains("Quick Notes"));
        RecyclerView strip = strip(act);
        // The child index equals the position in shownApps, because both walk the strip's children
        // in the same order.
        strip.getChildAt(shownApps(act).indexOf("Quick Notes")).performClick();
        Intent store = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.notes"), store.getData());
    }
}
