/*
 * Fills the inherited BBG field of Sl with a WzO.kVY slide hint that spans the parent width and
 * sits at the bottom center. A bottom margin derived from dynamicData.iT() lifts it. Its slide
 * text comes from kw.PCn() and its button text from kw.nA(). yRC() and BBG() forward to the hint
 * view, and kw() does nothing.
 */
package com.bytedance.sdk.component.adexpress.dynamic.wrapper;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.WzO.sG;
import com.bytedance.sdk.component.adexpress.dynamic.ZT.Sl;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.Bsy;
import com.bytedance.sdk.component.adexpress.dynamic.kw.kVY;

public class SlideHintWrapper extends Sl<com.bytedance.sdk.component.adexpress.WzO.kVY> {

    public SlideHintWrapper(Context context, Bsy dynamicView, kVY dynamicData) {
        super(context, dynamicView, dynamicData);
        // setupView must come after super() because it reads the inherited yRC and kw fields.
        setupView(dynamicData);
    }

    private void setupView(kVY dynamicData) {
        BBG = new com.bytedance.sdk.component.adexpress.WzO.kVY(yRC);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The margin is dynamicData.iT() passed through kVY.BBG with yRC, the same call the other
        // wrappers use to size their views.
        layoutParams.bottomMargin = (int) com.bytedance.sdk.component.adexpress.kw.kVY
                .BBG(yRC, dynamicData.iT());
        BBG.setLayoutParams(layoutParams);
        BBG.setSlideText(kw.PCn());
        sG s = BBG;
        if (s instanceof com.bytedance.sdk.component.adexpress.WzO.kVY) {
            ((com.bytedance.sdk.component.adexpress.WzO.kVY)s).setButtonText(kw.nA());
        }
    }

    @Override
    public void yRC() {
        BBG.yRC();
    }

    @Override
    public void BBG() {
        BBG.BBG();
    }

    @Override
    public void kw() {
    }
}
