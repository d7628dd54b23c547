/*
 * Launches HelpAct under Robolectric and checks seven tool rows. Each row's text must be the tool
 * name, a colon and a space, then its help string, with a red ForegroundColorSpan over exactly the
 * name part. The test then clicks the home menu item and expects the activity to be finishing.
 */
package com.bravono.cupphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bravono.cupphotoframes.helper.HelpAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActTest {

    @Test
    public void toolRowsNameTheToolInRedAndUpCloses() {
        HelpAct help = Robolectric.buildActivity(HelpAct.class).setup().get();
        // Each entry holds a view id, the tool name string and the help string, in that order.
        int[][] rows = {{R.id.change_my_photo_Text, R.string.photo, R.string.help_tool_change_my_pic},
                {R.id.share_Text, R.string.share, R.string.help_tool_share},
                {R.id.save_Text, R.string.save, R.string.help_tool_save},
                {R.id.my_text_Text, R.string.add_text, R.string.help_tool_add_my_text},
                {R.id.sticker_Text, R.string.stickers, R.string.help_tool_sticker},
                {R.id.img_border_Text, R.string.border, R.string.help_tool_img_border},
                {R.id.frame_Text, R.string.frames, R.string.help_tool_frame}};
        for (int[] row : rows) {
            CharSequence text = ((TextView) help.findViewById(row[0])).getText();
            String tool = help.getString(row[1]) + ": ";
            assertEquals(tool + help.getString(row[2]), text.toString());
            // Spans are looked up within the prefix, and spans[0] must end at the prefix length. A
            // span that stops before the colon, or runs into the help text, fails the test.
            ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, tool.length(), ForegroundColorSpan.class);
            assertEquals(Color.RED, spans[0].getForegroundColor());
            assertEquals(tool.length(), ((Spanned) text).getSpanEnd(spans[0]));
        }
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());
    }
}
