/*
 * Fires onTrigger when a gesture ends after moving upward far enough. ACTION_DOWN records the
 * start y and resets the last move y. ACTION_MOVE tracks the latest y and marks swiped once
 * vertical travel passes 10 px. ACTION_UP checks the direction and the converted distance.
 */
package com.bytedance.sdk.component.adexpress.dynamic.wrapper.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.wrapper.TouchCallback;
import com.bytedance.sdk.component.adexpress.kw_2;

public class SwipeUpTouchListener implements View.OnTouchListener {

    private float downY;
    private float moveY;
    private TouchCallback callback;
    private int threshold;
    private boolean swiped;

    public SwipeUpTouchListener(TouchCallback callback, int threshold) {
        this.callback = callback;
        this.threshold = threshold;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Starting moveY at downY makes a gesture with no moves measure zero travel.
                moveY = downY;
                swiped = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveY = event.getY();

                if (Math.abs(moveY - downY) > 10) {
                    swiped = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!swiped) {
                    return false;
                }
                // Example: down at y=600 and a last move at y=350 gives moveY - downY = -250, so
                // the swipe is upward and fires if kVY.yRC of 250 exceeds threshold; a downward
                // swipe never fires.
                int movedDistance = com.bytedance.sdk.component.adexpress.kw.kVY.yRC(kw_2.BBG(), Math.abs(moveY - downY));
                if (moveY - downY < 0 && movedDistance > threshold) {
                    if (callback != null) {
                        callback.onTrigger();
                        // State is cleared after a trigger; ACTION_DOWN also resets
                        // swiped.
                        downY = 0;
                        moveY = 0;
                        swiped = false;
                    }
                }
                return true;
        }
        return true;
    }
}
