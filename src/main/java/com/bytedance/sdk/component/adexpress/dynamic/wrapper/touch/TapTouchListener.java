/*
 * Fires onTrigger for a tap, meaning a press and release that stay within slop (10 px) of the down
 * point on both axes. ACTION_MOVE sets moved once either axis reaches slop, and ACTION_UP returns
 * false for such gestures. The release point is checked again, so a jump not reported by
 * ACTION_MOVE also cancels the tap. For example, down at (50,50) and up at (55,58) fires, while up
 * at (50,61) does not.
 */
package com.bytedance.sdk.component.adexpress.dynamic.wrapper.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.wrapper.TouchCallback;

public class TapTouchListener implements View.OnTouchListener {

    private static int slop = 10;
    private float downX;
    private float downY;
    private TouchCallback callback;
    private boolean moved;

    public TapTouchListener(TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                if (Math.abs(moveX - downX) >= slop || Math.abs(moveY - downY) >= slop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // moved is cleared here and on ACTION_CANCEL, not on ACTION_DOWN, so a gesture
                // starts clean only if the previous one ended in one of these two ways.
                if (moved) {
                    moved = false;
                    return false;
                }
                float upX = event.getX();
                float upY = event.getY();
                if (Math.abs(upX - downX) >= slop || Math.abs(upY - downY) >= slop) {
                    moved = false;
                } else {
                    if (callback != null) {
                        callback.onTrigger();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                break;
        }
        return true;
    }
}
