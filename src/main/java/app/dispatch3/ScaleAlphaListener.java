/*
 * Applies each frame of a float animator to one of two targets chosen by type: type 0 scales the
 * password delegate's end icon, and every other type fades a FadingIndicator overlay.
 */
package app.dispatch3;

import android.animation.ValueAnimator;
import android.view.View;

import fading.FadingIndicator;

public final class ScaleAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public ScaleAlphaListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                // Both axes get the same value, e.g. 0.9 midway through the 0.8 to 1 animator
                // built in PasswordToggleDelegate.setUp.
                PasswordToggleDelegate passwordToggleDelegate = (PasswordToggleDelegate) this.target;
                passwordToggleDelegate.getClass();
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View view = passwordToggleDelegate.endIconView;
                view.setScaleX(floatValue);
                view.setScaleY(floatValue);
                return;
            default:
                FadingIndicator indicator = (FadingIndicator) this.target;
                indicator.getClass();
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Alpha is scaled to 0 to 255 and truncated, e.g. 0.5 gives 127; the raw fraction
                // is kept in fadeProgress.
                indicator.overlay.setAlpha((int) (floatValue2 * 255.0f));
                indicator.fadeProgress = floatValue2;
                return;
        }
    }
}
