/*
 * Recognises a tap or an upward swipe and reports it through TouchCallback.onTrigger. ACTION_DOWN
 * records the start point. ACTION_MOVE updates moved (vertical travel over 10 px) and tapCandidate
 * (cleared after more than 8 px on either axis). ACTION_UP then decides. When requireSwipe is
 * false, any release that passes the first check triggers. Otherwise only an upward swipe whose
 * converted length exceeds threshold, or a tap, triggers.
 */
package com.bytedance.sdk.component.adexpress.dynamic.wrapper.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.wrapper.TouchCallback;
import com.bytedance.sdk.component.adexpress.kw_2;

public class DirectionalTouchListener implements View.OnTouchListener {

    private float downY;
    private float currentX;
    private float currentY;
    private float moveY;
    private float startX;
    private float startY;
    private boolean moved;
    private boolean tapCandidate = true;
    private boolean requireSwipe;
    private int threshold;
    private TouchCallback callback;


    public DirectionalTouchListener(TouchCallback callback, int threshold, boolean requireSwipe) {
        this.callback = callback;
        this.threshold = threshold;
        this.requireSwipe = requireSwipe;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                downY = event.getY();
                // Both flags are reset per gesture.
                tapCandidate = true;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getY();

                if (Math.abs(moveY - downY) > 10) {
                    moved = true;
                }
                currentX = event.getX();
                currentY = event.getY();
                if (Math.abs(currentX - startX) > 8 || Math.abs(currentY - startY) > 8) {
                    tapCandidate = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Returns false when the finger drifted more than 8 px on some axis but no more
                // than 10 px vertically, such as a sideways drag.
                if (!moved && !tapCandidate) {
                    return false;
                }
                if (!requireSwipe) {
                    if (callback != null) {
                        callback.onTrigger();
                        return true;
                    }
                }
                // Vertical travel goes through kVY.yRC with kw_2.BBG() before the threshold test.
                // For example, down at y=400 and a last move at y=250 gives moveY - downY = -150,
                // so the swipe is upward and kVY.yRC of 150 must exceed threshold.
                int movedDistance = com.bytedance.sdk.component.adexpress.kw.kVY.yRC(kw_2.BBG(), Math.abs(moveY - downY));
                if (moveY - downY < 0 && movedDistance > threshold) {
                    if (callback != null) {
                        callback.onTrigger();
                        return true;
                    }
                }
                if (tapCandidate && callback != null) {
                    callback.onTrigger();
                    return true;
                }
                return true;
        }
        return true;
    }
}
