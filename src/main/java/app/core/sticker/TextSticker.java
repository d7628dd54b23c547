/*
 * Holds text and style state. The paint keeps colour, size and font, while alpha and shadow are
 * kept in fields and set on the paint at each draw. The bounds do not change when the text or
 * style changes; resizeText recomputes them and moves the matrix so the sticker grows or shrinks
 * about its centre.
 */
package app.core.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Shows one or more lines of text, centred, with colour, size, font, opacity and shadow.
 */
public class TextSticker extends Sticker {

    private final Context context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private int alpha = 255;
    private float shadowRadius, shadowDx, shadowDy;
    private int shadowColor = Color.BLACK;
    /**
     * These start at 1 by 1, not 0, and resizeText never goes below 1, so StickerView's placement
     * never divides by a zero width.
     */
    private int width = 1, height = 1;

    public TextSticker(Context context) {
        this.context = context;
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(24);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    /**
     * The size is in sp.
     */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics()));
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setShadowDx(float dx) {
        shadowDx = dx;
    }

    public void setShadowDy(float dy) {
        shadowDy = dy;
    }

    private String[] lines() {
        // Null text has no lines. split drops trailing empty strings, so a final newline adds no
        // line.
        return text == null ? new String[0] : text.split("\n");
    }

    /**
     * Fits the sticker's bounds to the text at its current size and font, about the bounds'
     * centre, so a placed sticker keeps its centre.
     */
    public void resizeText() {
        int oldWidth = width, oldHeight = height;
        float widest = 0;
        for (String line : lines()) {
            widest = Math.max(widest, paint.measureText(line));
        }
        // At a 48 px text size the padding is 24 px. A widest line of 200 px and two lines at 56
        // px spacing give bounds of 248 by 160.
        float padding = paint.getTextSize() / 2;
        width = Math.max(1, (int) (widest + 2 * padding));
        height = Math.max(1, (int) (lines().length * paint.getFontSpacing() + 2 * padding));
        // preTranslate works in the sticker's own units, so the half-difference applies before
        // scale and rotation. Shrinking from 248 wide to 148 shifts the box 50 units right, which
        // keeps the centre where it was.
        getMatrix().preTranslate((oldWidth - width) / 2f, (oldHeight - height) / 2f);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * The lines are centred on the bounds, so text that grew since resizeText still shows.
     */
    @Override
    protected void drawContent(Canvas canvas) {
        paint.setAlpha(alpha);
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        String[] lines = lines();
        float lineHeight = paint.getFontSpacing();
        // The first baseline is placed so the whole block of lines is centred vertically. ascent
        // is negative, so subtracting it moves down from the block's top to the first baseline.
        float y = height / 2f - lines.length * lineHeight / 2f - paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, width / 2f, y, paint);
            y += lineHeight;
        }
    }
}
