/*
 * Passes each animation frame's value to one of three targets, chosen by the type fixed at
 * construction: type 0 sets the alpha of a password-toggle delegate's end icon, type 1 stores it
 * in an AnimatedValue, and any other type hands it to the target's method a. The target is cast on
 * every frame, so it must match its type.
 */
package app.dispatch3;

import android.animation.ValueAnimator;

import animation.AnimatedValue;

// Forwards animation updates to one of several targets, selected by type.
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public AnimationUpdateListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0: {
                EndIconDelegate delegate = (PasswordToggleDelegate) this.target;
                // The animated value is unboxed as a Float, so the animator must produce float
                // values or this cast fails.
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                delegate.endIconView.setAlpha(floatValue);
                return;
            }
            case 1: {
                AnimatedValue animatedValue = (AnimatedValue) this.target;
                animatedValue.setValue((Float) valueAnimator.getAnimatedValue());
                return;
            }
            default: {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                ((com.google.android.material.internal.e) this.target).a(floatValue);
                return;
            }
        }
    }
}
