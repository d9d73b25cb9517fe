/*
 * Builds a centered qzl guide view, WRAP_CONTENT wide and kVY.BBG(context, 120) tall, labelled
 * with dynamicData.PCn(), and exposes it through the kVY interface. BBG() and yRC() forward to the
 * same-named methods on that view, and ZT() hands the view to the caller for adding to a layout.
 */
package com.bytedance.sdk.component.adexpress.dynamic.wrapper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.WzO.qzl;
import com.bytedance.sdk.component.adexpress.dynamic.ZT.kVY;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.Bsy;

public class ClickGuideWrapper implements kVY {
    private Context context;
    private Bsy dynamicView;
    private com.bytedance.sdk.component.adexpress.dynamic.kw.kVY dynamicData;
    private qzl guideView;

    public ClickGuideWrapper(Context context, Bsy dynamicView, com.bytedance.sdk.component.adexpress.dynamic.kw.kVY dynamicData) {
        this.context = context;
        this.dynamicView = dynamicView;
        this.dynamicData = dynamicData;
        // setupGuide runs inside the constructor, so guideView is assigned before any interface
        // method can be called.
        setupGuide();
    }

    private void setupGuide() {
        guideView = new qzl(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) com.bytedance.sdk.component.adexpress.kw.kVY.BBG(context, 120));
        layoutParams.gravity = Gravity.CENTER;
        guideView.setLayoutParams(layoutParams);
        guideView.setClipChildren(false);
        guideView.setGuideText(dynamicData.PCn());
        if (dynamicView != null) {
            // The object from getDynamicClickListener is cast to View.OnClickListener, so an
            // object of another type throws ClassCastException here. With a null dynamicView, the
            // guide gets no click listener.
            guideView.setOnClickListener((View.OnClickListener) dynamicView.getDynamicClickListener());
        }
    }

    @Override
    public void BBG() {
        if (guideView != null) {
            guideView.BBG();
        }
    }

    @Override
    public void yRC() {
        if (guideView != null) {
            guideView.yRC();
        }
    }

    @Override
    public ViewGroup ZT() {
        return guideView;
    }
}
