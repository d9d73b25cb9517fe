/*
 * RelativeLayout that reports each incoming touch event to DetectTouchUtils under the tag
 * com.moloco before normal dispatch; measurement is left to RelativeLayout.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.compose.runtime.internal.StabilityInferred;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

@StabilityInferred(parameters = 1)
public final class NativeTouchLayout extends RelativeLayout {
   public NativeTouchLayout(Context context) {
      super(context);
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      // Reporting happens first, so the observer sees every event even when a child consumes it.
      // The result of super's dispatch is returned unchanged.
      DetectTouchUtils.viewOnTouch("com.moloco", this, event);

      return super.dispatchTouchEvent(event);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      if(false) {
         this.setMeasuredDimension(0, 0);
      } else {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
   }
}
