/*
 * Exercises the DitText activity on an intent carrying the text and sticker id 1551. Tests move
 * its sliders and menu items, then draw the preview StickerView from tCanvas into a bitmap to
 * count painted pixels, find shadow colour, or check that the text stays centred. They also check
 * what OK stores in DitTextPrefs and returns: the styled text with the same sticker id, or
 * RESULT_CANCELED for blank text.
 */
package com.bravono.dittxt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.sticker.Sticker;
import app.core.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DitTextTest {

    private static DitText open(String text) {
        Intent intent = new Intent().putExtra("dit_txt_my_txt", text).putExtra("dit_txt_my_text_stk_id", 1551);
        DitText editor = Robolectric.buildActivity(DitText.class, intent).setup().get();
        // Forcing a layout and idling gives the preview a nonzero size, which drawPreview needs
        // because Bitmap.createBitmap throws on a zero width or height.
        editor.getWindow().getDecorView().requestLayout();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return editor;
    }

    private static Bitmap drawPreview(DitText editor) {
        StickerView preview = (StickerView) ((FrameLayout) editor.findViewById(R.id.tCanvas)).getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        // The preview is the first child of tCanvas and is drawn at its own size, so pixel counts
        // depend on the current text style.
        preview.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Pixels the preview paints. */
    private static int inkedPixels(DitText editor) {
        Bitmap bitmap = drawPreview(editor);
        int inked = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Any pixel that is not fully transparent black counts, so larger text gives a
                // larger count.
                if (bitmap.getPixel(x, y) != 0) inked++;
            }
        }
        return inked;
    }

    private static void slide(DitText editor, int id, int progress) {
        SeekBar bar = editor.findViewById(id);
        bar.setProgress(progress);
        // setProgress alone is followed by a direct onProgressChanged call with fromUser true, as
        // a drag would make.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void controlsUpdateThePreviewAndOkReturnsTheStyledText() {
        DitText editor = open("Tea");
        int before = inkedPixels(editor);
        slide(editor, R.id.myTextSizeSeekBar, 60);
        // Progress 60 shows "70" in the size label, while DitTextPrefs later holds 60.
        assertEquals("70", ((TextView) editor.findViewById(R.id.myTextSizeTV)).getText().toString());
        assertTrue(inkedPixels(editor) > before);

        RecyclerView fonts = editor.findViewById(R.id.ditTxtStyleRc);
        fonts.measure(0, 0);
        fonts.layout(0, 0, 1080, 1920);
        // The third font cell stores FontIds.my_font_1 as the font.
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(FontIds.my_font_1, DitTextPrefs.getFont(editor));

        slide(editor, R.id.shadow_R_SeekBar, 5);
        slide(editor, R.id.shadowDxSeekBar, 120);
        // The shadow x-offset label reads "20" for progress 120, and the stored value stays 120.
        assertEquals("20", ((TextView) editor.findViewById(R.id.shadowDxTV)).getText().toString());

        shadowOf(editor).clickMenuItem(R.id.ic_dit_txt_action_color);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(editor).clickMenuItem(R.id.ic_dit_txt_action_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("Tea", result.getStringExtra(DitText.EXTRA_DIT_TXT_EDITOR_TEXT));
        // The sticker id 1551 from the request comes back unchanged, so the caller can tell which
        // sticker to replace.
        assertEquals(1551, result.getIntExtra("dit_txt_my_text_stk_id", -1));
        assertEquals(60, DitTextPrefs.getTextSize(editor));
        assertEquals(5, DitTextPrefs.getShadowR(editor));
        assertEquals(120, DitTextPrefs.getShadowDx(editor));
    }

    @Test
    public void savedShadowColourIsDrawn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The prefs are written through a plain host Activity before the editor opens, so the
        // editor draws with a red shadow of radius 8 from the start.
        DitTextPrefs.setShadowColor(host, Color.RED);
        DitTextPrefs.setShadowR(host, 8);
        Bitmap bitmap = drawPreview(open("Tea"));
        int red = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts as red when its red channel is above 150 and both green and blue
                // are below 60, which allows for blended edges.
                if (Color.red(pixel) > 150 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) red++;
            }
        }
        assertTrue(red > 0);
    }

    @Test
    public void newTextStaysCentredInThePreview() {
        DitText editor = open("Tea");
        slide(editor, R.id.myTextSizeSeekBar, 57);
        shadowOf(editor).clickMenuItem(R.id.ic_dit_txt_action_input);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.editText)).setText("A cup of\nhot tea");
        input.findViewById(R.id.dialog_action_ok).performClick();
        StickerView preview = (StickerView) ((FrameLayout) editor.findViewById(R.id.tCanvas)).getChildAt(0);
        Sticker text = preview.getCurrentSticker();
        // The centre of the sticker's own bounds is mapped through its matrix. It must land within
        // 1 pixel of the preview's centre after two-line text replaces the original.
        float[] centre = {text.getWidth() / 2f, text.getHeight() / 2f};
        text.getMatrix().mapPoints(centre);
        assertEquals(preview.getWidth() / 2f, centre[0], 1);
        assertEquals(preview.getHeight() / 2f, centre[1], 1);
    }

    @Test
    public void emptyTextReturnsNothing() {
        DitText editor = open("Tea");
        shadowOf(editor).clickMenuItem(R.id.ic_dit_txt_action_input);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.editText)).setText("   ");
        input.findViewById(R.id.dialog_action_ok).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(editor).clickMenuItem(R.id.ic_dit_txt_action_ok);
        assertTrue(editor.isFinishing());
        // The editor still finishes, but with RESULT_CANCELED, so no text is returned.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }
}
