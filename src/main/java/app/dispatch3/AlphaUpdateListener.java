/*
 * Copies each animated value into the alpha of the dropdown delegate's end icon; the animator must
 * yield Float values or the cast throws ClassCastException.
 */
package app.dispatch3;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DropdownEndIconDelegate delegate;

    public AlphaUpdateListener(DropdownEndIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        EndIconDelegate endIconDelegate = this.delegate;
        endIconDelegate.getClass();
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        endIconDelegate.endIconView.setAlpha(floatValue);
    }
}
