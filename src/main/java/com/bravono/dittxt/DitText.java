/*
 * Runs a single-text sticker editor and hands the finished text back to its caller. onCreate reads
 * the starting text, sticker id, ad unit id and toolbar font from intent extras, then builds one
 * TextSticker inside a StickerView, using size, opacity, shadow, colours and font restored from
 * DitTextPrefs. Three tab buttons switch between panels. Seek bars map their progress onto the
 * ranges in DitTextConfig and redraw the sticker. The OK menu action saves the slider positions
 * and returns the trimmed text with the sticker id. initViews must run before initColorButton,
 * because styleTabs is only filled there.
 */
package com.bravono.dittxt;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

import app.core.sticker.StickerView;
import app.core.sticker.TextSticker;

public class DitText extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds one tab's button, the panel it reveals and its underline indicator; highlightTab finds
     * a tab by comparing the clicked view with the button.
     */
    private static class StyleTab {
        private View indicator;
        private View panel;
        private TextView button;

        StyleTab(TextView button, View panel, View indicator) {
            this.indicator = indicator;
            this.button = button;
            this.panel = panel;
        }

        View getIndicator() {
            return indicator;
        }

        View getPanel() {
            return panel;
        }

        TextView getButton() {
            return button;
        }

    }

    /**
     * Filled by initViews in the order style, font, shadow; until then it is empty and
     * highlightTab changes nothing.
     */
    private ArrayList<DitText.StyleTab> styleTabs = new ArrayList<>();

    /**
     * Stays true until the end of initViews, so the seek-bar listeners also act on the setProgress
     * calls made while restoring prefs; after that only drags by the user change the sticker.
     */
    private boolean initializing = true;

    /**
     * The indicator of each tab that is not chosen becomes INVISIBLE, so the tab row keeps its
     * layout, while its panel becomes GONE and frees its space for the chosen panel.
     */
    private void highlightTab(View activeTabButton) {
        for (int i = 0; i < styleTabs.size(); i++) {
            if (styleTabs.get(i).getButton().equals(activeTabButton)) {
                styleTabs.get(i).getIndicator().setVisibility(View.VISIBLE);
                styleTabs.get(i).getPanel().setVisibility(View.VISIBLE);
            } else {
                styleTabs.get(i).getIndicator().setVisibility(View.INVISIBLE);
                styleTabs.get(i).getPanel().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tracks whether the radius is currently 0, so the radius listener re-enables the dx, dy and
     * colour controls only on the change from 0 back to a non-zero value.
     */
    private boolean shadowDisabled;
    /**
     * Replaced in onCreate by the caller's text when extras are present; it is read only once,
     * when initViews builds the sticker.
     */
    private String text = "Hello";
    private TextView textSizeLabel, opacityLabel, shadowDxLabel, shadowDyLabel, shadowRLabel;
    private View shadowColorLayout;
    private FrameLayout canvasLayout;
    private SeekBar textSizeSeekBar, opacitySeekBar, shadowRSeekBar, shadowDxSeekBar, shadowDySeekBar;

    /**
     * Copied from DitTextConfig.fontIds and shared by reference with FontListAdapter, so a row
     * position indexes the same entry here; -1 stands for the default typeface.
     */
    private ArrayList<Integer> fontIds = new ArrayList<>();


    /**
     * Font resource applied to the toolbar title; it is read from the intent with
     * FontIds.my_font_5 as fallback, and stays 0 when the intent has no extras.
     */
    private int appThemeFont;

    /**
     * Container view that draws textDrawable; each edit to the sticker is followed by
     * textView.invalidate() so the change is redrawn.
     */
    private StickerView textView;
    private TextSticker textDrawable;

    /**
     * Lays the font list out in a two-column vertical grid inside the first tab's panel. Picking a
     * row applies the font, stores its id and redraws. If loading the font throws, both the
     * sticker and the stored font stay as they were.
     */
    private void setupFontList() {
        RecyclerView recyclerView = findViewById(R.id.ditTxtStyleRc);
        FontListAdapter adapter = new FontListAdapter(this, fontIds, position -> {
            try {
                // The -1 entry is the "None" row and maps to Typeface.DEFAULT rather than to a
                // resource lookup.
                if (fontIds.get(position) == -1) {
                    textDrawable.setTypeface(Typeface.DEFAULT);
                } else {
                    textDrawable.setTypeface(ResourcesCompat.getFont(this, fontIds.get(position)));
                }
                DitTextPrefs.setFont(this, fontIds.get(position));
                textView.invalidate();
            } catch (Exception ignored) {
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
    }


    /**
     * The three tab buttons go to highlightTab, the shadow colour area opens the shadow colour
     * picker, and any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.ditTxtActionStyle && id != R.id.ditTxtActionFont && id != R.id.ditTxtActionShadow) {
            if (id == R.id.shadowColorLayout) {
                showShadowColorPicker();
            }
        } else {
            highlightTab(view);
        }
    }

    /**
     * -1 unless the caller passes an id; it is returned unchanged in the result intent.
     */
    private int stickerId = -1;


    /**
     * With null or empty text the activity finishes without setting a result. Otherwise it stores
     * raw seek-bar progress, not the mapped values: a text-size progress of 20 is saved as 20, and
     * initViews later maps it back to 10 + 20 * 1 = 30.
     */
    private void applyAndReturn() {
        if (textDrawable.getText() == null || TextUtils.isEmpty(textDrawable.getText()))
            finish();
        else {
            try {
                // A failure while saving prefs is swallowed, so the result is still set and the
                // activity still closes.
                DitTextPrefs.setTextSize(this, textSizeSeekBar.getProgress());
                DitTextPrefs.setAlpha(this, opacitySeekBar.getProgress());
                DitTextPrefs.setShadowR(this, shadowRSeekBar.getProgress());
                DitTextPrefs.setShadowDx(this, shadowDxSeekBar.getProgress());
                DitTextPrefs.setShadowDy(this, shadowDySeekBar.getProgress());
            } catch (Exception ignored) {
            }
            Intent intent = new Intent();
            // The text is trimmed again here, so surrounding spaces never reach the caller.
            intent.putExtra(EXTRA_DIT_TXT_EDITOR_TEXT, textDrawable.getText().trim());
            intent.putExtra(EXTRA_DIT_TXT_MY_TEXT_STK_ID, stickerId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * Runs once, in onCreate, before setupToolbar, which only styles the toolbar when this list is
     * not empty.
     */
    private void loadFontIds() {
        for (int id : DitTextConfig.fontIds) {
            fontIds.add(id);
        }
    }

    /**
     * Overwritten by the extra when extras exist; getStringExtra gives null if that key is absent.
     */
    private String adBannerId = "";

    /**
     * Builds a smart banner for adBannerId, marks the configured test device, starts the load and
     * adds the view to layout830. Any exception skips the banner and leaves the editor usable.
     */
    private void loadAd() {
        try {
            AdView adView = new AdView(this);
            adView.setAdUnitId(adBannerId);
            adView.setAdSize(AdSize.SMART_BANNER);
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.addTestDevice(DitTextConfig.testDeviceHash);
            adView.loadAd(adRequest.build());
            ((ViewGroup) findViewById(R.id.layout830)).addView(adView);
        } catch (Exception ignored) {
        }
    }


    /**
     * Clicking the style tab leaves only the first panel visible at start, and the swatch is
     * painted with the stored shadow colour; this needs styleTabs to have been filled by
     * initViews.
     */
    private void initColorButton() {
        findViewById(R.id.ditTxtActionStyle).performClick();
        findViewById(R.id.shadowColorView).setBackgroundColor(DitTextPrefs.getShadowColor(this));
    }

    /**
     * Installs the toolbar as the action bar before restyling its title, so the title text view
     * exists when ToolbarFonts looks for it.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.my_actionbar);
        setSupportActionBar(toolbar);
        try {
            // If the font lookup throws, the exception is caught and the title keeps its default
            // font.
            if (!fontIds.isEmpty()) {
                ToolbarFonts.applyToolbarTypeface(
                        toolbar,
                        ResourcesCompat.getFont(this, appThemeFont)
                );
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Finds the views, builds the sticker from stored prefs, gives each seek bar its range and
     * listener, and then restores each bar's position while initializing is still true. It clears
     * the flag last and only then fills the font list.
     */
    private void initViews() {
        textSizeLabel = findViewById(R.id.myTextSizeTV);
        opacityLabel = findViewById(R.id.TextOpacityTV);
        shadowDxLabel = findViewById(R.id.shadowDxTV);
        shadowDyLabel = findViewById(R.id.shadowDyTV);
        shadowRLabel = findViewById(R.id.shadow_R_TV);
        shadowColorLayout = findViewById(R.id.shadowColorLayout);
        styleTabs.add(
                new StyleTab(
                        findViewById(R.id.ditTxtActionStyle),
                        findViewById(R.id.ditTxtStyleRc),
                        findViewById(R.id.ditTxtActionIndic0)
                )
        );
        styleTabs.add(
                new StyleTab(
                        findViewById(R.id.ditTxtActionFont),
                        findViewById(R.id.ditTxtFontLayout),
                        findViewById(R.id.ditTxtActionIndic1)
                )
        );
        styleTabs.add(
                new StyleTab(
                        findViewById(R.id.ditTxtActionShadow),
                        findViewById(R.id.ditTxtShadowLayout),
                        findViewById(R.id.ditTxtActionIndic2)
                )
        );
        canvasLayout = findViewById(R.id.tCanvas);

        // A stored font of -1 keeps Typeface.DEFAULT; any other value is loaded as a font
        // resource.
        Typeface typeface = Typeface.DEFAULT;
        if (DitTextPrefs.getFont(this) != -1)
            typeface = ResourcesCompat.getFont(this, DitTextPrefs.getFont(this));
        textDrawable = new TextSticker(this);
        textDrawable.setTextColor(DitTextPrefs.getColor(this));
        textDrawable.setShadowColor(DitTextPrefs.getShadowColor(this));
        textDrawable.setText(text);
        textDrawable.setTextSize(DitTextPrefs.getTextSize(this));
        textDrawable.setTypeface(typeface);
        textDrawable.resizeText();
        textView = new StickerView(this);
        textView.addSticker(textDrawable);
        textView.setShowBorder(false);
        textView.setActive(true);
        canvasLayout.addView(textView);
        textSizeSeekBar = findViewById(R.id.myTextSizeSeekBar);
        // Max is (200 - 10) / 1 = 190 positions, and progress p gives size 10 + p, so 0 maps to 10
        // and 190 maps to 200.
        textSizeSeekBar.setMax(
                (DitTextConfig.sizeMax - DitTextConfig.sizeMin) / DitTextConfig.sizeStep
        );
        textSizeSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // fromUser covers drags; initializing also lets the restore calls in this
                        // method apply to the sticker and the label.
                        if (fromUser || initializing) {
                            int textSizeProgress = DitTextConfig.sizeMin + (progress * DitTextConfig.sizeStep);
                            textDrawable.setTextSize(textSizeProgress);
                            textView.invalidate();
                            textSizeLabel.setText(String.valueOf(textSizeProgress));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                }
        );
        opacitySeekBar = findViewById(R.id.myTextOpacitySeekBar);
        // Max is (255 - 1) / 1 = 254, and progress p gives alpha 1 + p, so 0 maps to 1 and 254
        // maps to 255.
        opacitySeekBar.setMax(
                (DitTextConfig.opacityMax-DitTextConfig.opacityMin)/DitTextConfig.opacityStep
        );
        opacitySeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser || initializing) {
                            int opacityProgress = DitTextConfig.opacityMin + (progress * DitTextConfig.opacityStep);
                            textDrawable.setAlpha(opacityProgress);
                            textView.invalidate();
                            // The percentage divides by the bar max, 254, with integer arithmetic:
                            // alpha 255 shows 25500 / 254 = 100%, and alpha 127 shows 50%.
                            opacityLabel.setText(
                                    (opacityProgress * 100 / opacitySeekBar.getMax()) + "%"
                            );
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                }
        );

        shadowRSeekBar = findViewById(R.id.shadow_R_SeekBar);
        shadowDxSeekBar = findViewById(R.id.shadowDxSeekBar);
        shadowDySeekBar = findViewById(R.id.shadowDySeekBar);
        // The enable/disable step runs on every progress change, including ones not from the user;
        // the radius is applied only under the usual fromUser || initializing check, and progress
        // is used as the radius with no offset.
        shadowRSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // A zero shadow radius disables the other shadow controls
                        if (progress == 0) {
                            shadowDisabled = true;
                            shadowDxSeekBar.setEnabled(false);
                            shadowDySeekBar.setEnabled(false);
                            shadowColorLayout.setEnabled(false);
                        } else {
                            if (shadowDisabled) {
                                shadowDxSeekBar.setEnabled(true);
                                shadowDySeekBar.setEnabled(true);
                                shadowColorLayout.setEnabled(true);
                                shadowDisabled = false;
                            }
                        }

                        if (fromUser || initializing) {
                            textDrawable.setShadowRadius(progress);
                            textView.invalidate();
                            shadowRLabel.setText(String.valueOf(progress));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                }
        );

        // Max is (100 - (-100)) / 1 = 200, and progress p gives dx -100 + p, so 100 gives no
        // offset and 0 gives -100.
        shadowDxSeekBar.setMax(
                (DitTextConfig.shadowDxMax - DitTextConfig.shadowDxMin) / 1
        );
        shadowDxSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser || initializing) {
                            int shadowDxProgress = DitTextConfig.shadowDxMin + (progress * 1);
                            textDrawable.setShadowDx(shadowDxProgress);
                            textView.invalidate();
                            shadowDxLabel.setText(String.valueOf(shadowDxProgress));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                }
        );
        // Same mapping as dx: progress 0..200 gives dy -100..100.
        shadowDySeekBar.setMax(
                (DitTextConfig.shadowDyMax - DitTextConfig.shadowDyMin) / 1
        );
        shadowDySeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser || initializing) {
                            int shadowDyProgress = DitTextConfig.shadowDyMin + (progress * 1);
                            textDrawable.setShadowDy(shadowDyProgress);
                            textView.invalidate();
                            shadowDyLabel.setText(String.valueOf(shadowDyProgress));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                }
        );
        // A stored 0 is raised to 1 so that the listener still fires and applies a size, 10 + 1 =
        // 11; any other value runs through the listener in the normal way.
        if (DitTextPrefs.getTextSize(this) == 0) {
            textSizeSeekBar.setProgress(1);
        } else {
            textSizeSeekBar.setProgress(DitTextPrefs.getTextSize(this));
        }

        // The default stored alpha, 255, is above the bar max of 254, so the SeekBar clamps it to
        // 254, which still maps to alpha 255; a stored 0 becomes 1, giving alpha 2.
        if (DitTextPrefs.getAlpha(this) == 0) {
            opacitySeekBar.setProgress(1);
        } else {
            opacitySeekBar.setProgress(DitTextPrefs.getAlpha(this));
        }

        // A radius of 0 is applied directly, because setProgress(0) on a fresh bar fires no
        // callback. As in the listener, the shadow controls are disabled, and shadowDisabled is
        // set so the next non-zero radius re-enables them.
        if (DitTextPrefs.getShadowR(this) == 0) {
            textDrawable.setShadowRadius(0.0F);
            textView.invalidate();
            shadowRLabel.setText(String.valueOf(0));
            shadowDisabled = true;
            shadowDxSeekBar.setEnabled(false);
            shadowDySeekBar.setEnabled(false);
            shadowColorLayout.setEnabled(false);
        } else {
            shadowRSeekBar.setProgress(DitTextPrefs.getShadowR(this));
        }
        // The stored value is a progress position, not an offset: the default 75 gives dx -100 +
        // 75 = -25, and a stored 0 becomes 1, giving -99.
        if (DitTextPrefs.getShadowDx(this) == 0) {
            shadowDxSeekBar.setProgress(1);
        } else {
            shadowDxSeekBar.setProgress(DitTextPrefs.getShadowDx(this));
        }
        // The same conversion as for dx: the default 75 gives dy -25.
        if (DitTextPrefs.getShadowDy(this) == 0) {
            shadowDySeekBar.setProgress(1);
        } else {
            shadowDySeekBar.setProgress(DitTextPrefs.getShadowDy(this));
        }

        // From here on the seek-bar listeners ignore setProgress calls made in code.
        initializing = false;

        setupFontList();
    }

    /**
     * Opens a dialog that cannot be dismissed by back or outside taps, pre-filled with the current
     * text. OK trims the input, resizes the sticker and redraws both views, and Cancel leaves
     * everything unchanged. An empty entry is accepted here; applyAndReturn then finishes without
     * a result.
     */
    private void showTextInputDialog() {
        Dialog dialog = new Dialog(this, R.style.dit_txt_dialog_1);
        dialog.setContentView(R.layout.dit_txt_input_dialog);
        dialog.setCancelable(false);
        dialog.show();
        final EditText textInput = dialog.findViewById(R.id.editText);
        textInput.setText(textDrawable.getText());
        textInput.requestFocus();
        dialog.findViewById(R.id.dialog_action_cancel)
                .setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.dialog_action_ok)
                .setOnClickListener(v -> {
                    textDrawable.setText(textInput.getText().toString().trim());
                    textDrawable.resizeText();
                    textView.invalidate();
                    canvasLayout.invalidate();
                    dialog.dismiss();
                });
    }

    /**
     * Unlike size and shadow, the text colour is saved to prefs as soon as it is picked, so it
     * persists even if the editor is left through the home button; the picker opens on the stored
     * colour.
     */
    private void showTextColorPicker() {
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, DitTextPrefs.getColor(this), new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                DitTextPrefs.setColor(DitText.this, color);
                textDrawable.setTextColor(color);
                textView.invalidate();
            }
        });
        colorPicker.show();
    }

    /**
     * Same flow as the text colour picker, but it also repaints the shadow swatch so that it
     * matches the new colour.
     */
    private void showShadowColorPicker() {
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, DitTextPrefs.getShadowColor(this), new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                DitTextPrefs.setShadowColor(DitText.this, color);
                textDrawable.setShadowColor(color);
                textView.invalidate();
                findViewById(R.id.shadowColorView).setBackgroundColor(color);
            }
        });
        colorPicker.show();
    }

    /**
     * Extras read in onCreate are the text, banner id, theme font and sticker id; the result
     * intent carries the edited text and the same sticker id. Only the result text key is public.
     */
    private static final String EXTRA_DIT_TXT_MY_TXT = "dit_txt_my_txt";
    private static final String EXTRA_DIT_TXT_AD_MOB_BANNER_ID = "dit_txt_ad_mob_banner_id";
    private static final String EXTRA_DIT_TXT_APP_THEME_FONT = "dit_txt_app_theme_font";
    private static final String EXTRA_DIT_TXT_MY_TEXT_STK_ID = "dit_txt_my_text_stk_id";
    public static final String EXTRA_DIT_TXT_EDITOR_TEXT = "dit_txt_editor_text";

    /**
     * The order matters: the layout must exist before any findViewById, the font list and extras
     * must be loaded before the toolbar and views use them, and initColorButton must follow
     * initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dit_txt);
        loadFontIds();
        // Extras are read only when present; whatever goes wrong, a null text falls back to
        // "Hello" so that initViews always has text to show.
        if (getIntent() != null && getIntent().getExtras() != null) {
            try {
                text = getIntent().getStringExtra(EXTRA_DIT_TXT_MY_TXT);
                stickerId = getIntent().getIntExtra(EXTRA_DIT_TXT_MY_TEXT_STK_ID, -1);
                adBannerId = getIntent().getStringExtra(EXTRA_DIT_TXT_AD_MOB_BANNER_ID);
                appThemeFont = getIntent().getIntExtra(EXTRA_DIT_TXT_APP_THEME_FONT, FontIds.my_font_5);
            } catch (Exception ignored) {
                if (text == null) {
                    text = "Hello";
                }
            } finally {
                // Fall back to the default text when none was passed
                if (text == null) {
                    text = "Hello";
                }
            }
        }

        setupToolbar();
        initViews();
        initColorButton();
        loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.dit_txt_menu, menu);
        return true;
    }

    /**
     * Home closes the editor without setting a result. OK goes through applyAndReturn, and the
     * other two items open the text dialog or the text colour picker.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.ic_dit_txt_action_ok) {
            applyAndReturn();
            return true;
        }

        if (id == R.id.ic_dit_txt_action_input) {
            showTextInputDialog();
            return true;
        }

        if (id == R.id.ic_dit_txt_action_color) {
            showTextColorPicker();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
