/*
 * Once the FlutterView draws its first frame, fades the splash view to transparent and hands the
 * cleanup to FadeOutListener. It then unregisters itself from that view.
 */
package sudoku.puzzle.free.game.brain;

import android.view.View;

import io.flutter.view.FlutterView;

public final class FirstFrameListener implements FlutterView.FirstFrameListener {
   public final View splashView;
   public final FlutterView flutterView;
   public final FlutterBaseFragmentActivity activity;
   public final View backgroundView;

   public FirstFrameListener(View splashView, FlutterView flutterView, FlutterBaseFragmentActivity activity, View backgroundView) {
      this.splashView = splashView;
      this.flutterView = flutterView;
      this.activity = activity;
      this.backgroundView = backgroundView;
   }

   @Override
   public void onFirstFrame() {
      this.splashView.animate().alpha(0.0F).setListener(new FadeOutListener(this.activity, this.splashView, this.backgroundView));
      // Unregistering right away means a later first-frame callback from this view cannot start a
      // second fade on the same splash view.
      this.flutterView.removeFirstFrameListener(this);
   }
}
