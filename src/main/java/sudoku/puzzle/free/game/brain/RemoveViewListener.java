/*
 * Detaches its view from the parent when the animation it listens to ends, so a faded-out view
 * also leaves the view hierarchy.
 */
package sudoku.puzzle.free.game.brain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class RemoveViewListener extends AnimatorListenerAdapter {
   public final View view;

   public RemoveViewListener(View view) {
      this.view = view;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      ViewParent parent = this.view.getParent();
      ViewGroup group = null;
      // A null parent, or one that is not a ViewGroup, leaves the view alone, so an end callback
      // after removal does nothing.
      if (parent instanceof ViewGroup) {
         group = (ViewGroup) parent;
      }

      if (group != null) {
         group.removeView(this.view);
      }

   }
}
