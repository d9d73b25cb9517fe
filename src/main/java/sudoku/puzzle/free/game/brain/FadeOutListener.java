/*
 * Runs when the splash view's fade-out animation ends. It clears the window flags that the
 * activity's onCreate set, detaches the splash view from its parent, and then starts the
 * background view's own fade through the activity's static fadeOut.
 */
package sudoku.puzzle.free.game.brain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class FadeOutListener extends AnimatorListenerAdapter {
   public final FlutterBaseFragmentActivity activity;
   public final View splashView;
   public final View backgroundView;

   public FadeOutListener(FlutterBaseFragmentActivity activity, View splashView, View backgroundView) {
      this.activity = activity;
      this.splashView = splashView;
      this.backgroundView = backgroundView;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      this.activity.getWindow().clearFlags(1536);
      ViewParent parent = this.splashView.getParent();
      ViewGroup group = null;
      // The instanceof test also rejects a null parent, so a splash view that was already detached
      // is skipped without an error.
      if (parent instanceof ViewGroup) {
         group = (ViewGroup) parent;
      }

      if (group != null) {
         group.removeView(this.splashView);
      }

      FlutterBaseFragmentActivity.fadeOut(this.activity, this.backgroundView);
   }
}
