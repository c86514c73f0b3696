/*
 * Custom view that draws a bitmap at its top-left and turns touches into its own translation and
 * scale properties, so the picture moves without being redrawn. onTouchEvent keeps the last raw
 * finger position and an anchored flag between events. A move translates only once a position is
 * anchored; DOWN, POINTER_DOWN and each one-finger MOVE set that position. Two-finger moves
 * instead compare the finger span with lastSpan and multiply the scale by their ratio.
 */
package com.rallebex.locketphoto.frame.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one photo and lets the user place it: one finger moves it, two fingers zoom it.
 */
public class SandboxView extends View {

    private final Bitmap bitmap;
    private float lastX, lastY, lastSpan;
    /**
     * True once lastX and lastY hold a position from the current gesture; a move that arrives
     * while it is false only records its position.
     */
    private boolean anchored;

    public SandboxView(Context context, Bitmap bitmap, int position) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // Drawn unscaled at the origin; size and position change through the view's scale and
            // translation, not here.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared before the break so that the first position is only stored and the view
                // does not move.
                anchored = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the starting span for the zoom; the break then also anchors the first
                // finger's raw position.
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays may be another pointer: move on from its next position.
                anchored = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // With two or more fingers only the zoom runs, and the early return leaves lastX
                // and lastY untouched.
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    // Guards the division: a span of 0, from fingers on one point or a move with
                    // no POINTER_DOWN seen, leaves the scale unchanged. Example: a span of 50
                    // followed by 100 gives a scale of 1 x 100 / 50 = 2.
                    if (lastSpan > 0) {
                        float scale = getScaleX() * span / lastSpan;
                        setScaleX(scale);
                        setScaleY(scale);
                    }
                    lastSpan = span;
                    return true;
                }
                if (anchored) {
                    // Raw coordinates, since the view itself moves under the finger.
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                }
                break;
            default:
                // Other actions such as UP and CANCEL are still consumed but change nothing.
                return true;
        }
        // Reached after DOWN, POINTER_DOWN and one-finger MOVE, and makes the current position the
        // anchor for the next move. Example: anchored at 10,10, a move to 60,40 shifts the view by
        // 50,30.
        lastX = event.getRawX();
        lastY = event.getRawY();
        anchored = true;
        return true;
    }

    /**
     * Distance between the first two fingers on screen.
     */
    private float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        // getX and getY are in the view's own unscaled space, so the distance is multiplied by the
        // current scale to give screen pixels. Otherwise a zoomed view would see its span shrink
        // and the ratio in onTouchEvent would drift. Example: at scale 2, fingers 50 apart locally
        // are 100 apart on screen.
        return (float) Math.hypot(dx, dy) * getScaleX();
    }
}
