/*
 * Looks through the toolbar's direct children for the first TextView whose text equals the toolbar
 * title and gives it the typeface. It stops at that first match. If no child matches, or anything
 * throws, the toolbar is left unchanged.
 */
package com.bravono.dittxt;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

class ToolbarFonts {
    // Applies the typeface to the toolbar's title view
    public static void applyToolbarTypeface(Toolbar toolbar, Typeface typeface) {
        try {
            for (int i = 0; i < toolbar.getChildCount(); ++i) {
                View view = toolbar.getChildAt(i);
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    // Matching on the title text skips a subtitle or other text views whose text
                    // differs; if the title is null, equals returns false and nothing is changed.
                    if (textView.getText().equals(toolbar.getTitle())) {
                        textView.setTypeface(typeface);
                        break;
                    }
                }
            }
        }catch (Exception ignored){}
    }
}
