/*
 * Keeps a single sticker whose Matrix is the only placement state. Each gesture saves that matrix
 * into startMatrix when it begins, and every move rebuilds the matrix from it, so each event's
 * change is measured from the gesture's start. A touch-down either hands the touch to a handle,
 * starts a drag on the sticker body, or declines the touch. It also sets mode, which ACTION_MOVE
 * reads to translate, to scale about the centre or to scale about the first finger. Handle
 * positions and hit tests both map the sticker's own corners through its matrix, so they follow
 * flips, rotation and scale.
 */
package app.core.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * A full-size layer holding one sticker. A finger on the sticker moves it, two fingers scale and
 * rotate it. While the view is active and its border is on, the border shows with four handles:
 * delete (top left), flip (top right), edit for a text sticker (bottom left), and scale and rotate
 * (bottom right). Touches that miss the sticker pass to the views below.
 */
public class StickerView extends View {

    public interface OnStickerListener {
        void onStickerAdded(Sticker sticker);

        void onStickerSelected(Sticker sticker, int stkId);

        void onStickerClicked(Sticker sticker);

        void onStickerRemoved(Sticker sticker, int stkId);

        void onStickerDragged(Sticker sticker);

        void onStickerScaled(Sticker sticker, int stkId);

        void onStickerFlipped(Sticker sticker);

        void onStickerEditRequested(Sticker sticker, int stkId);

        void onStickerMoved(Sticker sticker);
    }

    /**
     * HANDLE is the bottom-right handle gesture, which scales and turns the sticker about its
     * centre. ZOOM is the two-finger gesture, which does the same about the first finger.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, HANDLE = 3;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    /**
     * Holds the sticker's matrix at the start of the current gesture. Each move resets the matrix
     * to it and then applies the change since the start.
     */
    private final Matrix startMatrix = new Matrix();
    private Sticker sticker;
    private OnStickerListener listener;
    private boolean active;
    private boolean showBorder = true;
    /**
     * Set once the sticker has been centred, so a later size change does not move it back to the
     * centre.
     */
    private boolean placed;
    /**
     * Records whether the current drag changed the position, which tells a tap apart from a move
     * on ACTION_UP.
     */
    private boolean moved;
    private int mode = NONE;
    private float downX, downY, startDistance, startAngle;
    private PointF pivot = new PointF();

    public StickerView(Context context) {
        super(context);
        // The handle radius and border width are given in dp, 12 and 2, and multiplied by the
        // density to get pixels.
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    public void addSticker(Sticker sticker) {
        // The new sticker replaces any current one. It is centred at once if the view already has
        // a size, and otherwise on the first onSizeChanged.
        this.sticker = sticker;
        placed = false;
        placeSticker();
        invalidate();
        if (listener != null) listener.onStickerAdded(sticker);
    }

    public Sticker getCurrentSticker() {
        return sticker;
    }

    public void setOnStickerListener(OnStickerListener listener) {
        this.listener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void animateIn() {
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        startAnimation(animation);
    }

    /**
     * Centres the sticker once the view has a size, shrunk to half the view's width if wider.
     */
    private void placeSticker() {
        if (placed || sticker == null || getWidth() == 0 || getHeight() == 0) return;
        // A 1200 px wide sticker in a 1000 px view gets scale 1000/2/1200 ≈ 0.417 and shows 500 px
        // wide, while a 300 px one keeps scale 1. Height is not limited, and setScale drops any
        // earlier rotation or offset.
        float scale = Math.min(1f, getWidth() / 2f / sticker.getWidth());
        Matrix matrix = sticker.getMatrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeSticker();
    }

    /**
     * The sticker's corners in view coordinates: top left, top right, bottom left, bottom right.
     */
    private float[] corners() {
        // Holds x,y pairs at indices 0-1, 2-3, 4-5 and 6-7, and onDraw and handleAt read the
        // corners by those indices.
        float[] points = {0, 0, sticker.getWidth(), 0, 0, sticker.getHeight(),
                sticker.getWidth(), sticker.getHeight()};
        sticker.getMatrix().mapPoints(points);
        return points;
    }

    private boolean handlesShown() {
        return sticker != null && active && showBorder;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sticker == null) return;
        sticker.draw(canvas);
        if (handlesShown()) {
            float[] c = corners();
            // The border joins the corners in ring order: top left, top right, bottom right,
            // bottom left.
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
            canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
            drawHandle(canvas, c[0], c[1], Color.RED);
            drawHandle(canvas, c[2], c[3], Color.BLUE);
            // The edit handle is drawn only for text stickers, and handleAt skips it for any other
            // sticker.
            if (sticker instanceof TextSticker) drawHandle(canvas, c[4], c[5], Color.GREEN);
            drawHandle(canvas, c[6], c[7], Color.rgb(255, 152, 0));
        }
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, handlePaint);
    }

    /**
     * Which handle lies under the point: 0 delete, 1 flip, 2 edit, 3 scale; -1 for none.
     */
    private int handleAt(float x, float y) {
        if (!handlesShown()) return -1;
        float[] c = corners();
        for (int i = 0; i < 4; i++) {
            if (i == 2 && !(sticker instanceof TextSticker)) continue;
            // A handle is hit within 1.5 times its drawn radius. The loop checks delete first, so
            // where handles overlap on a small sticker the lower index wins.
            if (Math.hypot(x - c[2 * i], y - c[2 * i + 1]) <= handleRadius * 1.5f) return i;
        }
        return -1;
    }

    private boolean isOnSticker(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix with zero scale cannot be inverted, and then no point counts as being on the
        // sticker.
        if (!sticker.getMatrix().invert(inverse)) return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The point is mapped back into the sticker's own box, so the test follows rotation and
        // flips instead of using an axis-aligned rectangle.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getWidth() && point[1] <= sticker.getHeight();
    }

    private PointF stickerCenter() {
        float[] center = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.getMatrix().mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    private void startScale(float x, float y, PointF center) {
        // The finger's distance and angle from the pivot are recorded now, and scaleTo compares
        // later positions with them.
        startMatrix.set(sticker.getMatrix());
        pivot = center;
        startDistance = (float) Math.hypot(x - center.x, y - center.y);
        startAngle = (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x));
    }

    private void scaleTo(float x, float y) {
        float distance = (float) Math.hypot(x - pivot.x, y - pivot.y);
        float angle = (float) Math.toDegrees(Math.atan2(y - pivot.y, x - pivot.x));
        Matrix matrix = sticker.getMatrix();
        matrix.set(startMatrix);
        // A finger 100 px from the pivot at the start and 150 px now scales by 1.5, and moving it
        // from 0° to 30° around the pivot turns by 30°. A gesture that starts on the pivot itself
        // has distance 0, and then only the rotation applies.
        if (startDistance > 0) matrix.postScale(distance / startDistance, distance / startDistance, pivot.x, pivot.y);
        matrix.postRotate(angle - startAngle, pivot.x, pivot.y);
        invalidate();
        if (listener != null) listener.onStickerScaled(sticker, getId());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a sticker, every touch passes to the views below.
        if (sticker == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before the body because they sit on the corners and lie
                // partly outside the sticker.
                int handle = handleAt(x, y);
                moved = false;
                if (handle == 0) {
                    Sticker removed = sticker;
                    // Delete clears the view's sticker, and the listener receives the removed one.
                    sticker = null;
                    invalidate();
                    if (listener != null) listener.onStickerRemoved(removed, getId());
                    return true;
                } else if (handle == 1) {
                    // preScale flips in the sticker's own coordinates about its centre, so the
                    // mirror follows its rotation and the sticker stays in place.
                    sticker.getMatrix().preScale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
                    invalidate();
                    if (listener != null) listener.onStickerFlipped(sticker);
                    return true;
                } else if (handle == 2) {
                    if (listener != null) listener.onStickerEditRequested(sticker, getId());
                    return true;
                } else if (handle == 3) {
                    mode = HANDLE;
                    startScale(x, y, stickerCenter());
                    return true;
                } else if (!isOnSticker(x, y)) {
                    // Returning false on ACTION_DOWN means this view gets none of the gesture's
                    // later events, so they go to the views below.
                    return false;
                }
                // A touch on the body selects the sticker even while its handles are hidden.
                mode = DRAG;
                downX = x;
                downY = y;
                startMatrix.set(sticker.getMatrix());
                if (listener != null) listener.onStickerSelected(sticker, getId());
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a zoom. Finger index 0 becomes the pivot, and the
                // second finger's distance and angle from it are the reference. A third finger
                // leaves the current gesture as it is.
                if (event.getPointerCount() == 2) {
                    mode = ZOOM;
                    startScale(event.getX(1), event.getY(1), new PointF(event.getX(0), event.getY(0)));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // The drag always restarts from startMatrix, so the sticker stays offset by
                    // exactly how far the finger has moved since it went down.
                    sticker.getMatrix().set(startMatrix);
                    sticker.getMatrix().postTranslate(x - downX, y - downY);
                    moved = true;
                    invalidate();
                    if (listener != null) listener.onStickerDragged(sticker);
                } else if (mode == HANDLE) {
                    scaleTo(x, y);
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    // The first finger anchors the gesture: the second one scales and turns the
                    // sticker about it, after the sticker followed the anchor's own movement.
                    float dx = event.getX(0) - pivot.x, dy = event.getY(0) - pivot.y;
                    startMatrix.postTranslate(dx, dy);
                    pivot.offset(dx, dy);
                    scaleTo(event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either of two fingers ends the gesture. The finger still down does
                // nothing more until a new touch begins.
                mode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
                // A touch that went down on the body and never moved counts as a click, and one
                // that moved reports onStickerMoved instead. Only the drag branch sets moved, so a
                // handle gesture reports neither.
                if (mode == DRAG && !moved && listener != null) listener.onStickerClicked(sticker);
                if (moved && listener != null) listener.onStickerMoved(sticker);
                mode = NONE;
                return true;
            default:
                return true;
        }
    }
}
