/*
 * Calls onTrigger on the release of a gesture that started inside the on-screen rectangle of a
 * given view group. The group is stored only when a Runnable posted to it runs. ACTION_DOWN
 * recomputes the rectangle from the group each time. ACTION_UP treats gestures that are short on
 * either axis as taps and longer two-axis drags as swipes; only the down and up raw positions
 * matter, so ACTION_MOVE is not handled.
 */
package com.bytedance.sdk.component.adexpress.dynamic.wrapper.touch;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.wrapper.TouchCallback;

import java.lang.ref.SoftReference;

public class RectTouchListener implements View.OnTouchListener {

    private static int defaultThreshold = 10;
    private SoftReference<ViewGroup> viewRef;
    private float downX;
    private float downY;
    private TouchCallback callback;
    private int threshold = defaultThreshold;
    private RectF bounds;
    /**
     * A tap counts if released within 200 ms, or at any time if both axes moved less than minSlop
     * (3 px).
     */
    private final int clickTimeoutMs = 200;
    private final int minSlop = 3;
    private long downTime = 0;

    public RectTouchListener(TouchCallback callback, int threshold, ViewGroup view) {
        this.viewRef = new SoftReference<>(null);
        this.bounds = new RectF();
        this.callback = callback;
        if (threshold > 0){
            this.threshold = threshold;
        }

        if(view != null) {
            // Until this Runnable runs, viewRef holds null and computeBounds returns an empty
            // RectF, which contains no point, so every ACTION_UP returns false.
            view.post(new Runnable() {
                @Override
                public void run() {
                    viewRef = new SoftReference<>(view);
                }
            });
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                bounds = computeBounds(viewRef.get());
                // Raw coordinates match the screen rectangle built from getLocationOnScreen.
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_UP:
                // ignore gestures that started outside the watched view
                if (bounds != null && !bounds.contains(downX, downY)) {
                    return false;
                }
                float upX = event.getRawX();
                float upY = event.getRawY();
                float distanceX = Math.abs(upX - downX);
                float distanceY = Math.abs(upY - downY);
                // Example with threshold 10 and down at (100,100): up at (105,150) has dx 5, below
                // threshold, so it fires only if released within 200 ms; up at (130,140) has both
                // axes at least 10 and fires at once.
                if (distanceX < threshold || distanceY < threshold) {
                    long duration = System.currentTimeMillis() - downTime;
                    if (duration < clickTimeoutMs || (distanceX < minSlop && distanceY < minSlop)) {
                        if (callback != null) {
                            callback.onTrigger();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onTrigger();
                    }
                }
                return true;
        }
        return true;
    }

    private RectF computeBounds(View view) {
        if (view == null) return new RectF();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0], y = location[1];
        return new RectF(x, y, x + view.getWidth(), y + view.getHeight());
    }
}
