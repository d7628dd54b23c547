/*
 * Drives the activity built from Er through its sticker tools by view id, then checks the
 * StickerView children that appear in its canvas FrameLayout. Helpers press a tool, tap an option
 * in the picaRc list, list the canvas stickers, map a sticker's corners to canvas coordinates and
 * send a down, move, up touch sequence. The text test also runs the DitText activity on the intent
 * Er starts and returns its result to Er. Each test builds a fresh activity in setUp after
 * TestHost.start and TestHost.grantStorage.
 */
package com.bravono.cupphotoframes.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.core.pica.data.adapter.PicaAdapter;
import app.core.sticker.DrawableSticker;
import app.core.sticker.StickerView;
import app.core.sticker.TextSticker;
import app.model.Frame;

import com.bravono.cupphotoframes.R;
import com.bravono.cupphotoframes.TestHost;
import com.bravono.dittxt.DitText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EditorStickersTest {

    private Er er;

    @Before
    public void setUp() {
        TestHost.start();
        TestHost.grantStorage();
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test clicks them.
        er = Robolectric.buildActivity(Er.class).setup().get();
    }

    /** A tool acts once its press animation has ended. */
    static void clickTool(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static void tapOption(Er er, Object item) {
        RecyclerView options = er.findViewById(R.id.picaRc);
        // The option's adapter position is its index in the adapter's item list.
        int position = ((PicaAdapter) options.getAdapter()).getItems().indexOf(item);
        // Scrolling and then idling lets the list bind a holder for that position, because
        // findViewHolderForAdapterPosition returns null for a position with no bound view.
        options.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The same one-second idle as clickTool, so the tap's action has run before the caller
        // checks the canvas.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Keeps only the StickerView children, in child order, so index 0 is the sticker added first;
     * other canvas children are left out.
     */
    static List<StickerView> stickers(Er er) {
        FrameLayout canvas = er.findViewById(R.id.canvas);
        List<StickerView> views = new ArrayList<>();
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (canvas.getChildAt(i) instanceof StickerView) views.add((StickerView) canvas.getChildAt(i));
        }
        return views;
    }

    /**
     * Maps three corners of the current sticker through its matrix. The result holds top left in
     * [0] and [1], bottom right in [2] and [3], and bottom left in [4] and [5]. The midpoint of
     * [0..1] and [2..3] is the sticker's centre, even when it is rotated.
     */
    private static float[] corners(StickerView view) {
        float[] points = {0, 0, view.getCurrentSticker().getWidth(), view.getCurrentSticker().getHeight(), 0,
                view.getCurrentSticker().getHeight()};
        view.getCurrentSticker().getMatrix().mapPoints(points);
        return points;
    }

    /**
     * Sends a down, a move and an up at 0, 10 and 20 ms. Passing the same start and end point
     * makes a tap; different points make a drag.
     */
    private void touch(float x, float y, float toX, float toY) {
        View canvas = er.findViewById(R.id.canvas);
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * The sticker tool must leave picaRc visible. The first Frame whose resource id equals
     * R.drawable.stk_0 plus the index is then tapped; index 3, for example, matches
     * R.drawable.stk_0 + 3. The test fails if no item matches.
     */
    private void addBundledSticker(int index) {
        clickTool(er, R.id.action_sticker);
        assertEquals(View.VISIBLE, er.findViewById(R.id.picaRc).getVisibility());
        List<Object> items = ((PicaAdapter) ((RecyclerView) er.findViewById(R.id.picaRc)).getAdapter()).getItems();
        for (Object item : items) {
            if (item instanceof Frame && ((Frame) item).getResId() == R.drawable.stk_0 + index) {
                tapOption(er, item);
                return;
            }
        }
        fail("no sticker " + index);
    }

    @Test
    public void bundledStickerBecomesAStickerView() {
        addBundledSticker(3);
        assertEquals(1, stickers(er).size());
        assertTrue(stickers(er).get(0).getCurrentSticker() instanceof DrawableSticker);
    }

    @Test
    public void selectingOneDeselectsTheOtherAndItsDeleteHandleRemovesIt() {
        addBundledSticker(0);
        // This extra press comes before addBundledSticker's own press of the same tool, and that
        // press must leave picaRc visible.
        clickTool(er, R.id.action_sticker);
        addBundledSticker(1);
        // The second sticker is added last, so it sits above the first.
        StickerView first = stickers(er).get(0), second = stickers(er).get(1);
        // drag the second (top) sticker away, which selects it
        float[] c = corners(second);
        // Centre of the second sticker, taken from its top-left and bottom-right corners.
        float cx = (c[0] + c[2]) / 2, cy = (c[1] + c[3]) / 2;
        touch(cx, cy, cx + 100, cy + 100);
        // a tap on the first one selects it and deselects the second
        float[] f = corners(first);
        touch((f[0] + f[2]) / 2, (f[1] + f[3]) / 2, (f[0] + f[2]) / 2, (f[1] + f[3]) / 2);
        // just outside the second one's top left corner: its delete handle is gone with its selection
        float[] s = corners(second);
        // Eight pixels up and left of the second sticker's top left. The count stays at 2, so a
        // tap there removes nothing once that sticker is deselected.
        touch(s[0] - 8, s[1] - 8, s[0] - 8, s[1] - 8);
        assertEquals(2, stickers(er).size());
        // the first one's delete handle (top left) removes its view
        f = corners(first);
        touch(f[0], f[1], f[0], f[1]);
        assertEquals(1, stickers(er).size());
        // The remaining view is the same object as the second sticker, so only the first sticker's
        // view was removed.
        assertSame(second, stickers(er).get(0));
    }

    /**
     * Sets the size slider, types the text through the input dialog and confirms with the OK menu
     * item. The editor must finish, and its result intent is returned for the caller to pass back
     * to Er.
     */
    private Intent runTextEditor(Intent request, int sizeProgress, String text) {
        DitText editor = Robolectric.buildActivity(DitText.class, request).setup().get();
        ((SeekBar) editor.findViewById(com.bravono.dittxt.R.id.myTextSizeSeekBar)).setProgress(sizeProgress);
        shadowOf(editor).clickMenuItem(com.bravono.dittxt.R.id.ic_dit_txt_action_input);
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(com.bravono.dittxt.R.id.editText)).setText("  " + text + " ");
        input.findViewById(com.bravono.dittxt.R.id.dialog_action_ok).performClick();
        shadowOf(editor).clickMenuItem(com.bravono.dittxt.R.id.ic_dit_txt_action_ok);
        assertTrue(editor.isFinishing());
        return shadowOf(editor).getResultIntent();
    }

    @Test
    public void textFromTheTextEditorBecomesATextStickerAndAnEditReplacesIt() {
        clickTool(er, R.id.action_add_my_text);
        // The text tool starts DitText for a result instead of adding a sticker directly.
        ShadowActivity.IntentForResult request = shadowOf(er).getNextStartedActivityForResult();
        assertEquals(DitText.class.getName(), request.intent.getComponent().getClassName());
        Intent result = runTextEditor(request.intent, 90, "Cup of tea");
        // The result is handed back to Er as if DitText had returned it. The idle lets Er act on
        // it before the canvas is checked.
        shadowOf(er).receiveResult(request.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, stickers(er).size());
        StickerView textView = stickers(er).get(0);
        TextSticker sticker = (TextSticker) textView.getCurrentSticker();
        assertEquals("Cup of tea", sticker.getText());
        // the stored size, 10 + 90 sp, is used
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 100, er.getResources().getDisplayMetrics());
        // Progress 90 stands for 100 sp. Converted to pixels with the display metrics, that size
        // must be less than the sticker's height.
        assertTrue(sticker.getHeight() > size);

        // select it, then its edit handle (bottom left) opens the text editor on it
        float[] c = corners(textView);
        // A tap at the centre selects the sticker, so that its handles react to the next tap.
        touch((c[0] + c[2]) / 2, (c[1] + c[3]) / 2, (c[0] + c[2]) / 2, (c[1] + c[3]) / 2);
        // c[4] and c[5] are the bottom-left corner, where the edit handle sits.
        touch(c[4], c[5], c[4], c[5]);
        ShadowActivity.IntentForResult edit = shadowOf(er).getNextStartedActivityForResult();
        assertEquals("Cup of tea", edit.intent.getStringExtra("dit_txt_my_txt"));
        // The edit request carries the current text and the StickerView's id, so the returned text
        // can be matched to that view.
        assertEquals(textView.getId(), edit.intent.getIntExtra("dit_txt_my_text_stk_id", -1));
        shadowOf(er).receiveResult(edit.intent, Activity.RESULT_OK, runTextEditor(edit.intent, 10, "Cup of coffee"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, stickers(er).size());
        // After the edit there is still one sticker, but it is a new view: the old view was
        // replaced, not updated in place.
        assertNotSame(textView, stickers(er).get(0));
        assertEquals("Cup of coffee", ((TextSticker) stickers(er).get(0).getCurrentSticker()).getText());
    }
}
