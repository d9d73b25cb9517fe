/*
 * Checks two further host screens after the app's normal start, which Dart.start performs: the
 * engine activity, started by class name through Dart.screen, and the v1 splash activity, built
 * step by step with Robolectric. Each test inspects the screen's fragment or FlutterView, its
 * engine, its window and its views. A Dart object is then set as the receiver of native messages,
 * so a test can call plugins or read what the screen sent to Dart.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import app.guru.system.NewGuruActivity;
import countrycodes.CountryCodesPlugin;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.view.FlutterView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.Dart;
import sudoku.puzzle.free.game.brain.NewEngineActivity;
import sudoku.puzzle.free.game.brain.R;
import sudoku.puzzle.free.game.brain.SplashFlutterActivity;

/** The other host versions, started after the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {
    @Test
    public void newGuruActivityRunsItsOwnEngineWithThePluginsAndClearsTheSplashOnTheFirstFrame() {
        // A null PrintStream makes Dart print nothing; start(null) launches MainActivity with an
        // ACTION_MAIN intent and sets dart.engine to the engine cached under the package name.
        Dart dart = new Dart(null).start(null);
        NewEngineActivity screen = (NewEngineActivity) dart.screen(NewEngineActivity.class.getName());
        FlutterFragment fragment = (FlutterFragment) screen.getSupportFragmentManager().findFragmentByTag("guru_flutter_fragment");
        assertTrue(fragment instanceof NewGuruActivity.GuruFragment);
        // Not the same engine as the cached one, so the screen built its own.
        assertNotSame(dart.engine, fragment.getFlutterEngine());
        assertTrue(fragment.getFlutterEngine().getPlugins().has(CountryCodesPlugin.class));
        assertTrue(fragment.getFlutterEngine().getDartExecutor().isExecutingDart());
        // Dart.screen idles the main looper before returning, so work posted during setup has run
        // by this check.
        assertNull(screen.getWindow().getDecorView().getBackground());
        // Dart on the screen's own engine reaches the plugins registered there.
        dart.engine = fragment.getFlutterEngine();
        // Without the reassignment above, the call would go through the cached engine instead; a
        // null reply would give "notImplemented".
        assertEquals("US", dart.call("country_codes", "getRegion", null));
    }

    @Test
    public void v1HostFadesItsSplashOutOnTheFirstFrameAndPopsTheRouteOnBack() {
        new Dart(null).start(null);
        org.robolectric.android.controller.ActivityController<SplashFlutterActivity> controller =
                org.robolectric.Robolectric.buildActivity(SplashFlutterActivity.class);
        // Only create runs here, so the splash checks below see the screen before start and
        // resume.
        SplashFlutterActivity screen = controller.create().get();
        FlutterView view = screen.getFlutterView();
        assertSame(screen.findViewById(R.id.flutter_container), view.getParent());
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertEquals(3, content.getChildCount());
        // Masking with 1536 and comparing with 1536 needs every bit of the mask set; the later
        // comparison with 0 needs them all cleared.
        assertEquals(1536, screen.getWindow().getAttributes().flags & 1536);
        assertTrue(view.getFlutterNativeView().isApplicationRunning());

        controller.start().resume().visible();
        // Runs the main looper through 1000 ms of scheduled time, so delayed tasks due in that
        // span run.
        Dart.advance(1000);
        assertEquals(1, content.getChildCount());
        assertEquals(0, screen.getWindow().getAttributes().flags & 1536);

        Dart dart = new Dart(null);
        // A fresh Dart, so its received list holds only what the view sends from here on.
        view.getDartExecutor().setDartSide(dart);
        screen.onBackPressed();
        // sent lists method calls as [method, arguments], and null arguments become
        // JSONObject.NULL.
        assertEquals(List.of(List.of("popRoute", org.json.JSONObject.NULL)), dart.sent("flutter/navigation"));
        assertTrue(!screen.isFinishing());
    }
}
