/*
 * Shows the help screen. onCreate inflates the layout, makes the toolbar the action bar with the
 * font chosen in ThemePrefs, and loads a banner ad. It then starts a move animation and a rotate
 * animation on two image views and fills seven text views, each with a red tool name followed by
 * its description in dark grey. The toolbar's home button closes the screen.
 */
package com.bravono.cupphotoframes.helper;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bravono.cupphotoframes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HelpAct extends AppCompatActivity {

    /**
     * Appends label and then valueText as one styled string. Each span covers its whole part, so
     * the label is red and the value uses the dark_grey2 colour.
     */
    private SpannableStringBuilder buildColoredLabel(String label, String valueText) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString ssbLabel = new SpannableString(label);
        ssbLabel.setSpan(new ForegroundColorSpan(Color.RED), 0, label.length(), 0);
        ssb.append(ssbLabel);

        SpannableString ssbValue = new SpannableString(valueText);
        ssbValue.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.dark_grey2)), 0, valueText.length(), 0);
        ssb.append(ssbValue);

        return ssb;
    }

    private void setupAds() {
        // Mobile ads are initialized with the app id before the request is built and loaded into
        // the layout's AdView.
        AppUtils.initAds(this);
        AdView mAdView = findViewById(R.id.adMobAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.my_actionbar);
        setSupportActionBar(toolbar);
        // Any failure loading or applying the font is ignored, so the toolbar keeps its default
        // typeface.
        try {
            Typeface typeface = ResourcesCompat.getFont(this, ThemePrefs.getThemeFont(this));
            app.util.AppUtils.applyToolbarFont(toolbar, typeface);
        } catch (Exception ignored) {
        }
    }

    private void setupTools() {
        // Animations
        View imageViewMove = findViewById(R.id.imageViewMove);
        imageViewMove.startAnimation(AnimationUtils.loadAnimation(this, R.anim.move_1));
        View imageViewRotate = findViewById(R.id.imageViewRotate);
        imageViewRotate.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_1));

        // Text views
        TextView changeMyPhotoText = findViewById(R.id.change_my_photo_Text);
        // Each label is a tool's string resource plus ": ". For example, the share line shows the
        // share string and a colon in red, then help_tool_share in grey.
        changeMyPhotoText.setText(buildColoredLabel(getResources().getString(R.string.photo) + ": ",
                getResources().getString(R.string.help_tool_change_my_pic)));
        TextView shareText = findViewById(R.id.share_Text);
        shareText.setText(buildColoredLabel(getResources().getString(R.string.share) + ": ",
                getResources().getString(R.string.help_tool_share)));
        TextView saveText = findViewById(R.id.save_Text);
        saveText.setText(buildColoredLabel(getResources().getString(R.string.save) + ": ",
                getResources().getString(R.string.help_tool_save)));
        TextView myTxt = findViewById(R.id.my_text_Text);
        myTxt.setText(buildColoredLabel(getResources().getString(R.string.add_text) + ": ",
                getResources().getString(R.string.help_tool_add_my_text)));
        TextView stickerText = findViewById(R.id.sticker_Text);
        stickerText.setText(buildColoredLabel(getResources().getString(R.string.stickers) + ": ",
                getResources().getString(R.string.help_tool_sticker)));
        TextView imgBorderText = findViewById(R.id.img_border_Text);
        imgBorderText.setText(buildColoredLabel(getResources().getString(R.string.border) + ": ",
                getResources().getString(R.string.help_tool_img_border)));
        TextView frameText = findViewById(R.id.frame_Text);
        frameText.setText(buildColoredLabel(getResources().getString(R.string.frames) + ": ",
                getResources().getString(R.string.help_tool_frame)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every setup method looks up views by id and those
        // lookups return null before the layout exists.
        setContentView(R.layout.act_hlp);
        setupToolbar();
        setupAds();
        setupTools();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        // android.R.id.home is the toolbar's home button. It ends this activity, and every other
        // item goes to the default handling.
        if (itemID == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
