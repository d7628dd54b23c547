package com.bravono.cupphotoframes;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bravono.cupphotoframes.ui.MainAct;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void launcherShowsTheMenu() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainAct act = Robolectric.buildActivity(MainAct.class, launch).setup().get();
        int[] entries = {R.id.textViewStart, R.id.textViewAlbum, R.id.textViewHelp,
                R.id.textViewRateUs, R.id.textViewShare, R.id.textViewAbout};
        Typeface themeFont = ResourcesCompat.getFont(act, R.font.my_font_5);
        for (int id : entries) {
            TextView entry = act.findViewById(id);
            assertTrue(entry.getText().length() > 0);
            assertSame(themeFont, entry.getTypeface());
        }
        assertSame(ResourcesCompat.getFont(act, R.font.my_font_16),
                ((TextView) act.findViewById(R.id.header)).getTypeface());
        assertTrue(act.findViewById(R.id.adMobAdView) instanceof AdView);
        assertTrue(act.findViewById(R.id.adsLayout) instanceof FrameLayout);
        assertNotNull(act.getSupportFragmentManager().findFragmentByTag("DitAds"));
    }
}
