package app.core.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Something a StickerView shows. It draws itself at its own size; the matrix places it in the
 * view.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the content in the box from 0,0 to getWidth(),getHeight().
     */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }
}
