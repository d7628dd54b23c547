/*
 * An ImageView whose touches drag, pinch and twist an overlay bitmap painted beneath its own
 * image. onTouch first feeds each event to a ScaleGestureDetector, whose ScaleListener multiplies
 * scale, and to RotationGestureDetector, whose callback sets rotation. The switch then turns
 * one-finger drags into translateX/translateY and two-finger pinches into imageMatrix, which is
 * applied to the view each event. onDraw shifts, rotates and scales the overlay about the view
 * centre before the ImageView draws over it. setOverlayBM swaps the overlay and redraws.
 */
package com.bravono.cupphotoframes.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class TransformImageView extends ImageView implements View.OnTouchListener, RotationGestureDetector.OnRotationListener {
    private Paint textPaint = new Paint();
    private Paint bitmapPaint;
    private Paint overlayPaint;
    /**
     * Matrix handed to the ImageView after every event. savedMatrix holds its value at gesture
     * start, so moves and pinches are applied from a fixed base instead of compounding.
     */
    private Matrix imageMatrix;
    private Matrix savedMatrix;
    /**
     * Coordinates of the first two pointers, stored as x0, x1, y0, y1 when a second finger lands;
     * set to null on other transitions.
     */
    private float[] pointerPositions;
    private Paint largeTextPaint;
    /**
     * Bitmap painted under the image with the gesture transform; when it is null, only the
     * ImageView content is drawn.
     */
    private Bitmap overlayBM;
    // Touch event modes
    private int mode;
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    // Touch event coordinates
    private PointF startPoint;
    // Zoom center
    private PointF midPoint;
    // Touch event distance
    private float oldDist = 1f;
    // Touch rotation angle
    private float oldRotation;
    // Saved angle
    private float rotationOffset;
    /**
     * Pointer whose position feeds drags; lastX/lastY hold where it was last recorded.
     */
    private int activePointerId;
    private float lastX;
    private float lastY;
    /**
     * Total overlay offset in pixels, summed from per-move steps and applied first in onDraw.
     */
    private float translateX;
    private float translateY;

    /**
     * Overlay angle in degrees about the view centre; startRotation records its value when the
     * second finger lands.
     */
    private float rotation;
    private float startRotation;
    // Rotation gesture detector
    private RotationGestureDetector rotationDetector;
    /**
     * Overlay scale factor, which ScaleListener keeps between 0.1 and 5.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;

    // Distance between the first two pointers
    private float spacing(MotionEvent event) {
        // Uses pointer indexes 0 and 1. Example: (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public TransformImageView(Context context) {
        super(context);
        // Filtering smooths the overlay when it is scaled or rotated.
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG); // Bitmap paint
        largeTextPaint = new Paint();
        imageMatrix = new Matrix();// Initialize Matrix
        savedMatrix = new Matrix();
        startPoint = new PointF();// Drag start point
        midPoint = new PointF();// Zoom center point
        overlayPaint = new Paint();
        // init runs after the paints and matrices exist, because it configures them.
        init(context);
    }

    private void init(Context context) {
        // Software layer rendering
        super.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Text paint
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(30);
        // Large text paint
        largeTextPaint.setColor(Color.WHITE);
        largeTextPaint.setAntiAlias(true);
        largeTextPaint.setTextSize(100);
        // Semi-transparent overlay paint
        overlayPaint.setColor(Color.argb(150, 0, 0, 0));
        // The view listens to its own touches, so onTouch sees every event it receives.
        setOnTouchListener(this); // Set Touch Monitor

        // Configure scaling monitors and rotation
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // The view acts as both listener and measured view, so angles use its own screen position
        // and rotation.
        rotationDetector = new RotationGestureDetector(this, this);

        // Set up the default scaling size parameters
        setScaleType(ScaleType.FIT_XY);
    }

    // Midpoint of the first two pointers
    private void midPoint(PointF point, MotionEvent event) {
        // Example: pointers at (0,0) and (100,50) give a midpoint of (50,25).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    // callback when the angle detector detects a change in angle
    @Override
    public void onRotationChanged(RotationGestureDetector detector) {
        // Called from rotationDetector.onTouchEvent, which runs before onTouch's switch, so the
        // switch sees the new angle.
        rotation = detector.getAngle();
    }

    public Bitmap getOverlayBM() {
        return overlayBM;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (overlayBM != null) {
            // Transform the coordinates and angles first, and then draw the overlay
            canvas.save();
            canvas.translate(translateX, translateY);
            // Canvas operations compose in reverse, so the overlay is scaled about the centre,
            // then rotated about it, then shifted.
            canvas.rotate(rotation, getWidth() / 2f, getHeight() / 2f);
            canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
            int overlayWidth = getWidth();
            int overlayHeight = getHeight();
            // Scaled sizes account for density differences between the bitmap and the canvas.
            // Centring example: view width 1000 and bitmap width 600 put the left edge at 200.
            int bmWidth = overlayBM.getScaledWidth(canvas);
            int bmHeight = overlayBM.getScaledHeight(canvas);
            canvas.drawBitmap(
                    overlayBM,
                    (overlayWidth - bmWidth) / 2f,
                    (overlayHeight - bmHeight) / 2f,
                    bitmapPaint);
            canvas.restore();
        }

        // The ImageView content is drawn after the overlay, so it paints on top.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event before the switch, including the ones the switch ignores.
        scaleDetector.onTouchEvent(event);
        rotationDetector.onTouchEvent(event);
        ImageView view = (ImageView) v;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Single Finger Down Action
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                // lastX/lastY and the active pointer are recorded only when no pinch is underway.
                if (!scaleDetector.isInProgress()) {
                    lastX = event.getX();
                    lastY = event.getY();
                    activePointerId = event.getPointerId(0);
                }
                mode = MODE_DRAG;
                pointerPositions = null;
                break;
            // Last finger up
            case MotionEvent.ACTION_UP:
                mode = MODE_NONE;
                pointerPositions = null;
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            // Second finger down
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event); //Estimated distance
                // A pinch starts only if the fingers are more than 10px apart, which keeps the
                // scale divisor from being tiny. Closer fingers leave the mode at DRAG.
                if (oldDist > 10f) {
                    savedMatrix.set(imageMatrix);
                    midPoint(midPoint, event);
                    mode = MODE_ZOOM;
                }
                pointerPositions = new float[4];
                // Set both coordinates
                pointerPositions[0] = event.getX(0);
                pointerPositions[1] = event.getX(1);
                pointerPositions[2] = event.getY(0);
                pointerPositions[3] = event.getY(1);
                // Rotation
                oldRotation = rotationDetector.getAngle();
                startRotation = rotation;
                break;
            // Secondary finger up
            case MotionEvent.ACTION_POINTER_UP:
                // Pulls the lifted pointer's index from the action bits. Example: action 0x0106
                // gives (0x0100) >> 8 = 1.
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (event.getPointerId(pointerIndex) == activePointerId) {
                    // Only indexes 0 and 1 are considered, so the replacement is whichever of the
                    // first two pointers stayed down.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                } else {
                    int tempPointerIndex = event.findPointerIndex(activePointerId);
                    lastX = event.getX(tempPointerIndex);
                    lastY = event.getY(tempPointerIndex);
                }
                // After any finger lifts, moves do nothing until a new ACTION_DOWN starts a drag.
                mode = MODE_NONE;
                pointerPositions = null;
                oldRotation = rotationDetector.getAngle();
                break;
            // Moves with finger action
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Resetting from savedMatrix makes dx/dy totals from the start point rather
                    // than per-move steps.
                    imageMatrix.set(savedMatrix);
                    int moveIndex = event.findPointerIndex(activePointerId);
                    float tempX = event.getX(moveIndex);
                    float tempY = event.getY(moveIndex);
                    float dx = tempX - startPoint.x; // Move distance interval
                    float dy = tempY - startPoint.y;
                    imageMatrix.postTranslate(dx, dy); // Set move parameters
                    if (dx != 0 && dy != 0) {
                        float xDis = event.getX() - lastX;
                        float yDis = event.getY() - lastY;
                        // The overlay offset grows by the step since the last recorded position.
                        // For example, lastX 100 and a current x of 112 add 12.
                        translateX += xDis;
                        translateY += yDis;
                        lastX = tempX;
                        lastY = tempY;
                    }
                } else if (mode == MODE_ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        imageMatrix.set(savedMatrix);
                        // Example: fingers starting 100px apart and now 150px apart give 1.5,
                        // applied about the starting midpoint.
                        float tScale = newDist / oldDist; // Set scaling ratio
                        imageMatrix.postScale(tScale, tScale, midPoint.x, midPoint.y);
                    }
                    oldRotation = rotationDetector.getAngle();
                    // When the detector has just reported, rotation holds the gesture angle, and
                    // adding startRotation resumes from the pre-gesture angle. Example: 30 plus 20
                    // gives 50, and 350 plus 20 gives 10.
                    rotation = (rotation+startRotation) % 360;
                }
                break;
        }
        // The matrix is pushed on every event, even when no branch changed it.
        view.setImageMatrix(imageMatrix);
        return true; // indicate event was handled
    }


    public void setOverlayBM(Bitmap bitmap) {
        this.overlayBM = bitmap;
        // Redraws so onDraw paints the new overlay, or none when null.
        invalidate();
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Factors multiply across events. For example, 4.5 times 1.2 is 5.4, which is clamped
            // to 5.
            scale *= detector.getScaleFactor();
            // You can limit the zoom scale
            scale = Math.max(0.1f, Math.min(scale, 5f)); // Zoom range is limited to 0.1 times to 5 times
            invalidate();
            return true;
        }
    }
}
