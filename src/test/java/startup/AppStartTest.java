/*
 * Robolectric tests of the app's start, each driving it through start.Dart, whose start(null)
 * brings up MainActivity on the application's engine with no launch intent. The tests then check
 * the engine's plugin registry, the activity's fragment, views and window bars, and the replies
 * that Dart.call gets on named channels. The tests move time with Dart.idle and Dart.advance, so
 * the five-second fallback is checked without real waiting. GuruActivity's private attached flag
 * is read by reflection and serves as the sign that the ready handshake, or the fallback, has run.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.intent.flutter.ActivityBundlePlugin;
import app.lifecycle.AppLifecyclePlugin;
import app.startup.EmptyFlutterPlugin;
import countrycodes.CountryCodesPlugin;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.guru.system.GuruActivity;
import start.Dart;
import sudoku.puzzle.free.game.brain.MainActivity;
import sudoku.puzzle.free.game.brain.MainApplication;

/** The start: the Application builds, registers and caches the engine; MainActivity on GuruActivity; the empty plugin. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Reads GuruActivity's private AtomicBoolean field by reflection, so a rename of that field
     * fails every test that calls this with NoSuchFieldException rather than a wrong answer.
     */
    private static boolean attached(Activity activity) throws Exception {
        Field field = GuruActivity.class.getDeclaredField("attached");
        field.setAccessible(true);
        return ((AtomicBoolean) field.get(activity)).get();
    }

    @Test
    public void applicationBuildsEngineWithEveryPluginAndCachesIt() {
        Dart dart = new Dart(null).start(null);
        assertTrue(dart.activity.get().getApplication() instanceof MainApplication);
        for (Class<? extends FlutterPlugin> plugin : List.of(EmptyFlutterPlugin.class, ActivityBundlePlugin.class,
                AppLifecyclePlugin.class, CountryCodesPlugin.class)) {
            // The plugin's class name is the assert message, so a failure names the plugin that is
            // not registered.
            assertTrue(plugin.getName(), dart.engine.getPlugins().has(plugin));
        }
        // The empty plugin comes and goes without touching any channel.
        dart.engine.getPlugins().remove(EmptyFlutterPlugin.class);
        // Removing the empty plugin must leave the other plugins' channels answering: the
        // lifecycle plugin still replies "Android 15" afterwards.
        assertEquals("Android 15", dart.call("guru_applifecycle_flutter", "getPlatformVersion", null));
    }

    @Test
    public void mainScreenRunsDartOnceAndGoesImmersiveWhenFlutterIsReady() throws Exception {
        List<String> entrypoints = new ArrayList<>();
        // The anonymous subclass overrides the onEntrypoint hook to record each entrypoint name;
        // the same list is checked again after a second Dart starts, so a second run of "main"
        // would show there.
        Dart dart = new Dart(null) {
            @Override
            public void onEntrypoint(io.flutter.embedding.engine.dart.DartExecutor.DartEntrypoint entrypoint) {
                entrypoints.add(entrypoint.dartEntrypointFunctionName);
            }
        }.start(null);
        MainActivity activity = dart.activity.get();
        // The fragment is looked up by its tag "flutter_fragment"; it must use the very engine the
        // application cached, not one of its own.
        FlutterFragment fragment = (FlutterFragment) activity.getSupportFragmentManager().findFragmentByTag("flutter_fragment");
        assertSame(dart.engine, fragment.getFlutterEngine());
        // The fragment's view must sit directly in the layout's flutter_fragment_container.
        assertSame(fragment.getView().getParent(), activity.findViewById(sudoku.puzzle.free.game.brain.R.id.flutter_fragment_container));
        assertEquals(List.of("main"), entrypoints);

        // The screen has focus from the start, but the system bars stay up until Flutter is ready.
        int bars = android.view.WindowInsets.Type.statusBars() | android.view.WindowInsets.Type.navigationBars();
        // Masking the requested visible types with both bar types gives bars when both are shown
        // and 0 when both are hidden.
        android.view.WindowInsetsController bar = activity.getWindow().getDecorView().getWindowInsetsController();
        assertFalse(attached(activity));
        assertEquals(bars, bar.getRequestedVisibleTypes() & bars);
        // The handshake call gets a null reply and is what sets attached.
        assertEquals(null, dart.call("guru_sdk/system", "first_effective_frame_rendered", null));
        assertTrue(attached(activity));
        // Ready hides them at once, and a later focus change keeps them hidden.
        Dart.idle();
        // This check follows Dart.idle(), so the bars may be hidden from a task posted to the main
        // looper.
        assertEquals(0, bar.getRequestedVisibleTypes() & bars);
        // windowFocusChanged returns the activity driver, so a loss and regain of focus chain in
        // one line; the bars must stay hidden after both.
        dart.activity.windowFocusChanged(false).windowFocusChanged(true);
        Dart.idle();
        assertEquals(0, bar.getRequestedVisibleTypes() & bars);
        // A second screen neither runs Dart again nor takes the handshake over.
        Dart second = new Dart(null).start(null);
        // Still one "main": the second screen reuses the running engine and does not start Dart
        // again.
        assertEquals(List.of("main"), entrypoints);
        // The second activity keeps attached false even though the first one already had the
        // handshake.
        assertFalse(attached(second.activity.get()));
    }

    @Test
    public void withoutTheHandshakeTheScreenGoesImmersiveAfterFiveSeconds() throws Exception {
        Dart dart = new Dart(null).start(null);
        // 4900 ms then 200 more gives 5100 ms in all, bracketing the 5000 ms fallback: false just
        // before it, true just after.
        Dart.advance(4900);
        assertFalse(attached(dart.activity.get()));
        Dart.advance(200);
        assertTrue(attached(dart.activity.get()));
    }

    @Test
    public void activityResultsPermissionsAndIntentsReachThePlugins() {
        Dart dart = new Dart(null).start(null);
        List<String> seen = new ArrayList<>();
        // A local plugin whose onAttachedToActivity registers three listeners, each adding one
        // line to seen; adding it after start relies on the engine attaching it to the current
        // activity at once.
        class Listener implements FlutterPlugin, ActivityAware {
            @Override public void onAttachedToEngine(FlutterPluginBinding binding) {}
            @Override public void onDetachedFromEngine(FlutterPluginBinding binding) {}
            @Override public void onAttachedToActivity(ActivityPluginBinding binding) {
                binding.addActivityResultListener((request, result, data) -> seen.add("result " + request + " " + result));
                binding.addRequestPermissionsResultListener((request, permissions, grants) -> seen.add("permissions " + request + " " + permissions[0]));
                binding.addOnNewIntentListener(intent -> seen.add("intent " + intent.getAction()));
            }
            @Override public void onDetachedFromActivityForConfigChanges() {}
            @Override public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {}
            @Override public void onDetachedFromActivity() {}
        }
        dart.engine.getPlugins().add(new Listener());
        // Activity.RESULT_OK is -1, which is why the expected line is "result 7 -1".
        shadowOf(dart.activity.get()).callOnActivityResult(7, Activity.RESULT_OK, null);
        dart.activity.get().onRequestPermissionsResult(8, new String[] {"android.permission.CAMERA"}, new int[] {0});
        dart.activity.newIntent(new Intent("later"));
        // The three lines must come in the order of the calls, one for each.
        assertEquals(List.of("result 7 -1", "permissions 8 android.permission.CAMERA", "intent later"), seen);
        assertNotNull(dart.activity.get());
    }
}
