/*
 * Calls endLayout.h(false) when the fade-out animator it is attached to in
 * PasswordToggleDelegate.setUp ends, the counterpart of AnimatorStartListener type 0 calling
 * h(true) when the fade-in starts.
 */
package app.dispatch3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CollapseEndListener extends AnimatorListenerAdapter {
    public final PasswordToggleDelegate delegate;

    public CollapseEndListener(PasswordToggleDelegate delegate) {
        this.delegate = delegate;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.delegate.endLayout.h(false);
    }
}
