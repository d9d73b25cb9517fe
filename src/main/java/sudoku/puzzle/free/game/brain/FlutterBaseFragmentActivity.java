/*
 * Hosts a Flutter view through FlutterActivityDelegate. Lifecycle, result, permission and
 * back-press callbacks go to the delegate, and plugin and view lookups pass straight through to
 * it. When the delegate asks for the Flutter view, the activity also lays a background view and a
 * splash view over it. After the first frame, the splash fades, FadeOutListener removes it and
 * restores the window flags, and the background then fades and is removed by RemoveViewListener.
 */
package sudoku.puzzle.free.game.brain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.flutter.app.FlutterActivityDelegate;
import io.flutter.app.FlutterActivityEvents;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

public abstract class FlutterBaseFragmentActivity extends Activity implements FlutterView.Provider, PluginRegistry,
        FlutterActivityDelegate.ViewFactory {
   public static final Companion Companion = new Companion(null);
   public static final String TAG = "FlutterBaseFragmentActivity";

   /**
    * The delegate gets this activity both as its host and as its view factory, so its requests for
    * a Flutter view come back to createFlutterView here. The next three fields are the same
    * delegate seen through other interfaces. Each one reads the field before it, so they must stay
    * in this order.
    */
   public final FlutterActivityDelegate delegate = new FlutterActivityDelegate(this, this);
   public final FlutterActivityEvents events = delegate;
   public final FlutterView.Provider viewProvider = (FlutterView.Provider) events;
   public final PluginRegistry pluginRegistry = (PluginRegistry) viewProvider;

   /**
    * Static entry point that FadeOutListener uses to start the background view's fade once the
    * splash is gone.
    */
   public static final void fadeOut(FlutterBaseFragmentActivity activity, View view) {
      activity.fadeOutAndRemove(view);
   }

   /**
    * Added beneath the splash view. It keeps the Flutter view covered after the splash is removed,
    * until this view fades out in turn.
    */
   public final View createBackgroundView() {
      View view = new View(this);
      view.setLayoutParams(new WindowManager.LayoutParams(-1, -1));
      view.setBackgroundColor(-1);
      return view;
   }

   public final View createSplashView() {
      Drawable drawable = ContextCompat.getDrawable(this, 2131230977);
      View view = new View(this);
      view.setLayoutParams(new WindowManager.LayoutParams(-1, -1));
      view.setBackground(drawable);
      return view;
   }

   @Override
   public FlutterNativeView createFlutterNativeView() {
      return null;
   }

   @Override
   public FlutterView createFlutterView(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      FlutterNativeView nativeView = this.createFlutterNativeView();
      // The view goes into flutter_container from the layout set in onCreate. That is why onCreate
      // calls setContentView before events.onCreate, which is where the delegate asks for this
      // view.
      FlutterView flutterView = new FlutterView(this, null, nativeView);
      flutterView.setLayoutParams(new WindowManager.LayoutParams(-1, -1));
      ((FrameLayout) this.findViewById(R.id.flutter_container)).addView(flutterView);
      View backgroundView = this.createBackgroundView();
      View splashView = this.createSplashView();
      // The background is added first and the splash second, so the splash draws on top and both
      // sit above the Flutter container.
      this.addContentView(backgroundView, new WindowManager.LayoutParams(-1, -1));
      this.addContentView(splashView, new WindowManager.LayoutParams(-1, -1));
      // Fade the splash out once Flutter draws its first frame
      FlutterView.FirstFrameListener firstFrameListener = new FirstFrameListener(splashView, flutterView, this, backgroundView);
      flutterView.addFirstFrameListener(firstFrameListener);
      return flutterView;
   }

   /**
    * Fades the view to fully transparent, then RemoveViewListener detaches it when the animation
    * ends.
    */
   public final void fadeOutAndRemove(View view) {
      view.animate().alpha(0.0F).setListener(new RemoveViewListener(view));
   }

   @Override
   public FlutterView getFlutterView() {
      // The Intrinsics check throws if the delegate returns no view, rather than passing null on
      // to callers.
      FlutterView flutterView = this.viewProvider.getFlutterView();
      Intrinsics.checkNotNullExpressionValue(flutterView, "this.viewProvider.flutterView");
      return flutterView;
   }

   @Override
   public boolean hasPlugin(String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      return this.pluginRegistry.hasPlugin(key);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Platform handling runs only when the delegate reports that it did not consume the result.
      if (!this.events.onActivityResult(requestCode, resultCode, data)) {
         super.onActivityResult(requestCode, resultCode, data);
      }

   }

   @Override
   public void onBackPressed() {
      // Same fallback as results: the activity's default back handling runs only if Flutter did
      // not handle the press.
      if (!this.events.onBackPressed()) {
         super.onBackPressed();
      }

   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      Intrinsics.checkNotNullParameter(newConfig, "newConfig");
      super.onConfigurationChanged(newConfig);
      this.events.onConfigurationChanged(newConfig);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(2131558428);
      // Layout without limits and full screen while the splash is shown; cleared when it fades out
      this.getWindow().setFlags(1536, 1536);
      // Runs after the layout and flags are in place, because the delegate's setup creates the
      // Flutter view and needs flutter_container.
      this.events.onCreate(savedInstanceState);
   }

   @Override
   public void onDestroy() {
      // Teardown tells the delegate before super, the reverse of startup, where super runs first.
      // onStop follows the same pattern.
      this.events.onDestroy();
      super.onDestroy();
   }

   @Override
   public void onLowMemory() {
      this.events.onLowMemory();
   }

   @Override
   public void onNewIntent(Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      this.events.onNewIntent(intent);
   }

   @Override
   public void onPause() {
      super.onPause();
      this.events.onPause();
   }

   @Override
   public void onPostResume() {
      super.onPostResume();
      this.events.onPostResume();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      this.events.onRequestPermissionsResult(requestCode, permissions, grantResults);
   }

   @Override
   public void onResume() {
      super.onResume();
      this.events.onResume();
   }

   @Override
   public void onStart() {
      super.onStart();
      this.events.onStart();
   }

   @Override
   public void onStop() {
      this.events.onStop();
      super.onStop();
   }

   @Override
   public void onTrimMemory(int level) {
      this.events.onTrimMemory(level);
   }

   @Override
   public void onUserLeaveHint() {
      this.events.onUserLeaveHint();
   }

   @Override
   public PluginRegistry.Registrar registrarFor(String pluginKey) {
      Intrinsics.checkNotNullParameter(pluginKey, "pluginKey");
      PluginRegistry.Registrar registrar = this.pluginRegistry.registrarFor(pluginKey);
      Intrinsics.checkNotNullExpressionValue(registrar, "this.pluginRegistry.registrarFor(pluginKey)");
      return registrar;
   }

   @Override
   public boolean retainFlutterNativeView() {
      return false;
   }

   @Override
   public <T> T valuePublishedByPlugin(String pluginKey) {
      Intrinsics.checkNotNullParameter(pluginKey, "pluginKey");
      return this.pluginRegistry.valuePublishedByPlugin(pluginKey);
   }

   /**
    * Holds no state. The constructor that takes a marker just delegates to the no-argument one.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
