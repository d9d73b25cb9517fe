/*
 * Routes animator lifecycle callbacks to one of several owners, chosen by an integer kind fixed at
 * construction, so one listener class can serve several animations. Kind 0 treats the owner as a
 * dropdown end-icon delegate and kind 1 as a cycling animator whose index moves on each repeat.
 * Kind 2 treats it as a bottom app bar. Any other kind falls through to the adapter's empty
 * default callbacks.
 */
package app.dispatch3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import progressanim.CycleAnimator;

public final class AnimatorDispatcher extends AnimatorListenerAdapter {
    /**
     * Picks the branch in every callback; it must match the owner's runtime type, or the casts
     * below throw ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public AnimatorDispatcher(Object obj, int i) {
        super();
        this.kind = i;
        this.owner = obj;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                DropdownEndIconDelegate delegate = (DropdownEndIconDelegate) obj;
                // The delegate refreshes its state before its queued animator starts, so the next
                // animation begins from the updated state.
                delegate.refreshState();
                delegate.pendingAnimator.start();
                return;
            // Kind 2 only acts on end, where it sets the bar's d_3 field back to null.
            case 2:
                int ignored = BottomAppBar.y;
                ((BottomAppBar) obj).d_3 = null;
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        int i = this.kind;
        if (i != 1) {
            super.onAnimationRepeat(animator);
            return;
        }
        super.onAnimationRepeat(animator);
        CycleAnimator cycleAnimator = (CycleAnimator) this.owner;
        // Wraps modulo the item count: with 3 items the index runs 0, 1, 2, 0. An empty items
        // array makes the modulo throw ArithmeticException.
        cycleAnimator.cycleIndex = (cycleAnimator.cycleIndex + 1) % cycleAnimator.spec.items.length;
        cycleAnimator.cycleChanged = true;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        int i = this.kind;
        if (i != 2) {
            super.onAnimationStart(animator);
        } else {
            int ignored = BottomAppBar.y;
            ((BottomAppBar) this.owner).getClass();
        }
    }
}
