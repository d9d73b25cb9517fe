/*
 * Creates a WzO.ZT guide view, kVY.BBG(context, 180) in both width and height, centered and
 * labelled with dynamicData.PCn(). The view is exposed through the kVY interface: BBG() and yRC()
 * forward to it, and ZT() returns the same instance as getGuideView().
 */
package com.bytedance.sdk.component.adexpress.dynamic.wrapper;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.ZT.kVY;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.Bsy;

public class GuideViewWrapper implements kVY {

    private com.bytedance.sdk.component.adexpress.WzO.ZT guideView;

    public GuideViewWrapper(Context context, Bsy dynamicView, com.bytedance.sdk.component.adexpress.dynamic.kw.kVY dynamicData) {
        // The view is built in the constructor, so guideView is set before any forwarding method
        // runs. Unlike ClickGuideWrapper, no click listener is attached here.
        guideView = new com.bytedance.sdk.component.adexpress.WzO.ZT(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) com.bytedance.sdk.component.adexpress.kw.kVY.BBG(context, 180), (int) com.bytedance.sdk.component.adexpress.kw.kVY.BBG(context, 180));
        layoutParams.gravity = Gravity.CENTER;
        guideView.setLayoutParams(layoutParams);
        guideView.setGuideText(dynamicData.PCn());
    }

    @Override
    public void BBG() {
        guideView.BBG();
    }

    @Override
    public void yRC() {
        guideView.yRC();
    }

    public com.bytedance.sdk.component.adexpress.WzO.ZT getGuideView() {
        return guideView;
    }

    @Override
    public ViewGroup ZT() {
        return getGuideView();
    }
}
