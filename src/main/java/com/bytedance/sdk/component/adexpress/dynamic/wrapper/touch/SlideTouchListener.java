/*
 * Reports a rightward horizontal slide through onTrigger and a near-stationary tap through
 * onClick, then stops reacting. ACTION_MOVE fires onTrigger as soon as rightward travel, converted
 * by kVY.yRC with kw_2.BBG(), exceeds minDistance. ACTION_UP repeats that check on the last move
 * position and fires onClick when the release is within 8 px of the down point on both axes. Once
 * either callback sets consumed, it is never cleared, so every later event returns true without
 * further callbacks.
 */
package com.bytedance.sdk.component.adexpress.dynamic.wrapper.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.wrapper.TouchCallback;
import com.bytedance.sdk.component.adexpress.kw_2;

public class SlideTouchListener implements View.OnTouchListener {

    private boolean moved;
    private boolean consumed;
    private float downX;
    private float downY;
    private float currentY;
    private float currentX;
    private int minDistance = 5;
    private boolean stillClick = true;
    private TouchCallback callback;

    public SlideTouchListener(TouchCallback callback) {
        this(callback, 5);
    }

    public SlideTouchListener(TouchCallback callback, int minDistance) {
        this.callback = callback;
        // A minDistance of zero or below keeps the default of 5.
        if (minDistance > 0) {
            this.minDistance = minDistance;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (consumed) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                stillClick = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                currentY = event.getY();
                // moved tracks horizontal travel over 10 px. stillClick is cleared here and
                // set back to true on ACTION_DOWN.
                if (Math.abs(currentX - downX) > 10) {
                    moved = true;
                }
                if (Math.abs(currentX - downX) > 8 || Math.abs(currentY - downY) > 8) {
                    stillClick = false;
                }
                // Example: down at x=100 and a move to x=160 gives slide 60, so onTrigger fires if
                // kVY.yRC of 60 exceeds minDistance; a move to x=40 gives slide -60 and never
                // fires.
                int distance = com.bytedance.sdk.component.adexpress.kw.kVY.yRC(kw_2.BBG(), Math.abs(currentX - downX));
                float slide = currentX - downX;
                if (slide > 0 && distance > minDistance && callback != null) {
                    callback.onTrigger();
                    consumed = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Returns false for a drag that left the 8 px box without passing 10 px
                // horizontally, such as a mostly vertical drag.
                if (!moved && !stillClick) {
                    return false;
                }
                float upX = event.getX();
                float upY = event.getY();
                int dist = com.bytedance.sdk.component.adexpress.kw.kVY.yRC(kw_2.BBG(), Math.abs(currentX - downX));
                float slideDist = currentX - downX;
                if (slideDist > 0 && dist > minDistance && callback != null) {
                    callback.onTrigger();
                    consumed = true;
                }
                float dx = Math.abs(upX - downX);
                float dy = Math.abs(upY - downY);
                // Both axes must be under 8 px; onClick can still follow onTrigger on the same
                // ACTION_UP.
                if ((dx < 8 && dy < 8) && callback != null) {
                    callback.onClick();
                    consumed = true;
                }
                return true;
        }
        return true;
    }
}
