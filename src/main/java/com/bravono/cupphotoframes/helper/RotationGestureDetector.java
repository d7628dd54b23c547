/*
 * Turns a two-finger twist on a view into an angle in degrees. onTouchEvent tracks the ids of the
 * first and second fingers and, when the second goes down, stores both positions as the start. On
 * each move while both ids are valid, it converts the current positions to screen coordinates and
 * measures how the line between the fingers has turned since the start. It stores that in angle
 * and notifies the listener. The angle is a total since the second finger landed, not a per-move
 * step, and lifting or cancelling clears ids so moves stop reporting.
 */
package com.bravono.cupphotoframes.helper;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class RotationGestureDetector {
    public interface OnRotationListener {
        void onRotationChanged(RotationGestureDetector detector);
    }

    /**
     * Last result of computeAngle in degrees, within -180 to 180, read by listeners through
     * getAngle.
     */
    private float angle;
    private int firstPointerId;
    private int secondPointerId;
    private PointF startSecondPoint;
    private PointF startFirstPoint;
    // listener event callback interface object
    private OnRotationListener listener;
    private View view;


    /**
     * Compares the direction from the first finger to the second at the start and now. Example:
     * the start line points right (0°) and the current one points straight down (90°, with y
     * growing downward). startAngle - endAngle is -90, which is negated to return 90.
     */
    private float computeAngle(PointF startSecondPoint, PointF startFirstPoint, PointF endSecondPoint, PointF endFirstPoint) {
        double at1 = Math.atan2(startSecondPoint.y - startFirstPoint.y, startSecondPoint.x - startFirstPoint.x);
        double at2 = Math.atan2(endSecondPoint.y - endFirstPoint.y, endSecondPoint.x - endFirstPoint.x);

        float startAngle = (float) at1;
        float endAngle = (float) at2;

        float angle = (startAngle - endAngle);

        // Java's % keeps the dividend's sign, so the value lies within -360..360 before the two
        // folds bring it into -180..180. For example, 270 becomes -90.
        angle = (float) Math.toDegrees(angle) % 360;

        if (angle < -180.f) {
            angle += 360.0f;
        }
        if (angle > 180.f) {
            angle -= 360.0f;
        }

        return -angle;
    }

    /**
     * Maps a pointer's view-local position to screen coordinates. It rotates the point about the
     * view's origin by the view's rotation, then adds the view's on-screen location. Example:
     * local (10,0) with rotation 90 becomes (0,10) plus that location. Any exception leaves point
     * unchanged.
     */
    private void getPointerPosition(MotionEvent motionEvent, int pointerId, PointF point) {
        try {
            int[] viewLocation = {0, 0};
            view.getLocationOnScreen(viewLocation);

            float originX = motionEvent.getX(motionEvent.findPointerIndex(pointerId));
            float originY = motionEvent.getY(motionEvent.findPointerIndex(pointerId));

            double offsetAngle = Math.toDegrees(Math.atan2(originY, originX)) + view.getRotation();
            double offsetRadius = PointF.length(originX, originY);

            float xx = (float) (offsetRadius * Math.cos(Math.toRadians(offsetAngle))) + (float) viewLocation[0];
            float yy = (float) (offsetRadius * Math.sin(Math.toRadians(offsetAngle))) + (float) viewLocation[1];

            point.set(xx, yy);
        } catch (Exception e) {
        }
    }

    /**
     * @param listener Event callbacks for onRotationChanged()
     * @param view View to be detected
     */
    RotationGestureDetector(OnRotationListener listener, View view) {
        startSecondPoint = new PointF();
        startFirstPoint = new PointF();
        this.listener = listener;
        this.view = view;
        firstPointerId = MotionEvent.INVALID_POINTER_ID;
        secondPointerId = MotionEvent.INVALID_POINTER_ID;
    }

    // @return Get rotation angle
    float getAngle() {
        return angle;
    }

    // Rotation detection from touch events
    // @param motionEvent Current view touch event
    // @return Always true
    boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                secondPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                // The start positions are taken here, so every later angle is measured from where
                // both fingers were when the second one landed.
                getPointerPosition(motionEvent, firstPointerId, startFirstPoint);
                getPointerPosition(motionEvent, secondPointerId, startSecondPoint);
                break;
            case MotionEvent.ACTION_UP:
                // Only the first id needs clearing here, because a second finger produces its own
                // POINTER_UP before the final UP.
                firstPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Any non-primary finger lifting stops updates until another pointer goes down. A
                // lifted first finger hands its role to the second, which stays down.
                if (motionEvent.getPointerId(motionEvent.getActionIndex()) == firstPointerId) {
                    firstPointerId = secondPointerId;
                }
                secondPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_MOVE:
                if (MotionEvent.INVALID_POINTER_ID == firstPointerId
                        || MotionEvent.INVALID_POINTER_ID == secondPointerId) {
                    break;
                }
                PointF endFirstPoint = new PointF();
                PointF endSecondPoint = new PointF();
                getPointerPosition(motionEvent, firstPointerId, endFirstPoint);
                getPointerPosition(motionEvent, secondPointerId, endSecondPoint);
                // The start points stay fixed during the gesture, so each move recomputes the full
                // turn rather than adding to the previous angle.
                angle = computeAngle(startSecondPoint, startFirstPoint, endSecondPoint, endFirstPoint);
                if (listener != null) {
                    listener.onRotationChanged(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel clears both ids so no further moves report until new fingers go down.
                firstPointerId = MotionEvent.INVALID_POINTER_ID;
                secondPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        return true;
    }
}
