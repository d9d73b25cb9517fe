/*
 * Gesture listeners call onTrigger; only SlideTouchListener also calls onClick.
 */
package com.bytedance.sdk.component.adexpress.dynamic.wrapper;

public interface TouchCallback {
    void onTrigger();
    void onClick();
}
