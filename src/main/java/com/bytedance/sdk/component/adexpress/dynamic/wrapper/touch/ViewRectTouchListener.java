/*
 * Calls onTrigger for gestures that start inside the on-screen bounds of a child found by id in
 * the given group, when the gesture is a quick or tiny tap or a long enough rightward drag. The
 * child is looked up in a Runnable posted to the group, and ACTION_DOWN recomputes its bounds each
 * time. ACTION_UP then picks the tap or drag branch.
 */
package com.bytedance.sdk.component.adexpress.dynamic.wrapper.touch;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.wrapper.TouchCallback;
import com.bytedance.sdk.component.adexpress.kw_2;

import java.lang.ref.SoftReference;

public class ViewRectTouchListener implements View.OnTouchListener {

    private static int defaultThreshold = 10;
    private SoftReference<View> viewRef;
    private float downX;
    private float downY;
    private TouchCallback callback;
    private int threshold = defaultThreshold;
    private RectF bounds;
    private final int clickTimeoutMs = 200;
    private final int minSlop = 3;
    private long downTime = 0;

    public ViewRectTouchListener(TouchCallback callback, int threshold, ViewGroup view) {
        this.viewRef = new SoftReference<>(null);
        this.bounds = new RectF();
        this.callback = callback;
        // The tap-versus-drag split always uses defaultThreshold, so a positive threshold argument
        // changes only the rightward distance check.
        if (threshold > 0){
            this.threshold = threshold;
        }

        if(view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    // the watched view is looked up inside the given group once it is laid out
                    View targetView = view.findViewById(2097610746);
                    // If the id is not found, findViewById returns null, so every ACTION_UP sees
                    // an empty rectangle and returns false.
                    viewRef = new SoftReference<>(targetView);
                }
            });
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                bounds = computeBounds(viewRef.get());
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_UP:
                if (bounds != null && !bounds.contains(downX, downY)) {
                    return false;
                }
                float upX = event.getRawX();
                float upY = event.getRawY();
                float distanceX = Math.abs(upX - downX);
                float distanceY = Math.abs(upY - downY);
                // Only horizontal travel is converted, through kVY.yRC with kw_2.BBG(), and it is
                // compared with threshold in the drag branch.
                int distance = com.bytedance.sdk.component.adexpress.kw.kVY.yRC(kw_2.BBG(), Math.abs(upX - downX));
                if (distanceX < defaultThreshold || distanceY < defaultThreshold) {
                    long duration = System.currentTimeMillis() - downTime;
                    if (duration < clickTimeoutMs || (distanceX < minSlop && distanceY < minSlop)) {
                        if (callback != null) {
                            callback.onTrigger();
                        }
                    }
                } else {
                    // Example with down at (100,200): up at (180,230) has both axes at least 10,
                    // moves right, and fires if kVY.yRC of 80 exceeds threshold; up at (20,230)
                    // moves left and never fires.
                    if (upX > downX && distance > threshold) {
                        if (callback != null) {
                            callback.onTrigger();
                        }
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
