/*
 * Runs a side effect when an animation starts, chosen by type: type 0 calls endLayout.h(true) on a
 * PasswordToggleDelegate, and any other type treats the target as a BottomAppBar.
 */
package app.dispatch3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class AnimatorStartListener extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;

    public AnimatorStartListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0:
                ((PasswordToggleDelegate) this.target).endLayout.h(true);
                return;
            default:
                // Forwards the start event to the bar's w listener first, then sets the floating
                // action button's x translation from BottomAppBar.a; with no button only the
                // forwarding happens.
                BottomAppBar bottomAppBar = (BottomAppBar) this.target;
                bottomAppBar.w.onAnimationStart(animator);
                FloatingActionButton button = bottomAppBar.f();
                if (button != null) {
                    button.setTranslationX(BottomAppBar.a(bottomAppBar));
                    return;
                }
                return;
        }
    }
}
