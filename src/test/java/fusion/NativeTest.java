/*
 * Drives the fullscreen native ad through the Dart channel, the way the app's Flutter side would.
 * `call` prefixes the API name and wraps the arguments in a list. `state` reads the first element
 * of the reply, and `events` turns the sent event objects into short names. The test starts Dart,
 * listens for events, and initializes with the MOCK platform. It then creates, loads and shows an
 * ad, closes its dialog, and destroys it. Finally it detaches the ad's listener so a load goes
 * unanswered, forcing the two-minute timeout and retry.
 */
package fusion;

import static org.junit.Assert.assertEquals;

import ads.flutter.bridge.FusionAdsFlutterPlugin;
import ads.flutter.bridge.FusionAdsPlatformAdDisplayed;
import app.fullscreen.FullscreenNativeAd;
import guru.ads.fusion.core.AdListener2;
import guru.ads.strategy.NativeAdStrategy;
import android.content.DialogInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import start.Dart;

/** The fullscreen native engine on the Mock platform, through the program's own start. */
@RunWith(RobolectricTestRunner.class)
public class NativeTest {
    private Dart dart;

    private Object call(String method, Object... args) {
        // Replies come back as lists, so callers read element 0.
        return dart.message(RewardedTest.API + method, Arrays.asList(args));
    }

    private String state(Object id) {
        return (String) ((List<?>) call("getStateFromFullscreenNativeAd", id)).get(0);
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (Object event : dart.sent(RewardedTest.EVENTS)) {
            // For example FusionAdsPlatformAdLoaded becomes "Loaded".
            names.add(event.getClass().getSimpleName().replace("FusionAdsPlatformAd", ""));
        }
        return names;
    }

    @Test
    public void fullscreenNative() {
        dart = new Dart(null).start(null);
        // Listening before initialize is what lets every later event be recorded.
        dart.listen(RewardedTest.EVENTS, null);
        call("initialize", "{\"ad_platforms\": [\"MOCK\"], \"max_sdk_key\": \"key\"}");
        // The handle for every later call on this ad is the first element of the create reply.
        Object id = ((List<?>) call("createFullscreenNativeAd", "{\"strategy\": 0, \"config\": {\"ad_platform\": \"MOCK\", \"ad_unit_id\": \"native-1\"}}")).get(0);
        call("initializeFullscreenNativeAd", id);
        assertEquals("idle", state(id));
        assertEquals(Collections.singletonList(true), call("loadFullscreenNativeAd", id));
        assertEquals("loaded", state(id));
        assertEquals(Collections.singletonList(true), call("showFullscreenNativeAd", id, "level_end"));
        assertEquals("showing", state(id));
        assertEquals(Arrays.asList("Loaded", "Displayed", "RevenuePaid"), events());
        // Element 1 is the Displayed event, and it carries the placement given to show.
        assertEquals("level_end", ((FusionAdsPlatformAdDisplayed) dart.sent(RewardedTest.EVENTS).get(1)).getAd().getData().get("placement"));

        // Closing the ad returns the engine to idle, and it loads again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the hide and the automatic reload run before the events are checked.
        Dart.idle();
        assertEquals(Arrays.asList("Loaded", "Displayed", "RevenuePaid", "Hidden", "Loaded"), events());
        assertEquals("loaded", state(id));

        assertEquals(Collections.singletonList(true), call("destroyFullscreenNativeAd", id));
        assertEquals("idle", state(id));
        // After destroy the engine is idle with no ad, so show answers false.
        assertEquals(Collections.singletonList(false), call("showFullscreenNativeAd", id, "level_end"));

        // No answer within two minutes is a failure and the load is retried at once; the retry's answer loads the ad.
        FusionAdsFlutterPlugin plugin = (FusionAdsFlutterPlugin) dart.engine.getPlugins().get(FusionAdsFlutterPlugin.class);
        // Reaches the ad behind the engine so that its listener can be swapped out.
        FullscreenNativeAd ad = ((NativeAdStrategy) plugin.getNativeEngine(((Number) id).longValue(), "load")).getAdController().getAd();
        AdListener2 machine = ad.getListener();
        // With no listener the next load result never reaches the engine, so only the timeout can
        // end that load.
        ad.setListener(null);
        call("loadFullscreenNativeAd", id);
        Dart.advance(120_000);
        assertEquals("loading", state(id));
        // Index 5 is the first event after the five recorded above.
        assertEquals("LoadFailed", events().get(5));
        // Restored so that the retry's answer reaches the engine.
        ad.setListener(machine);
        Dart.advance(120_000);
        // After the second two-minute wait the list shows two failures and then Loaded.
        assertEquals(Arrays.asList("LoadFailed", "LoadFailed", "Loaded"), events().subList(5, 8));
        assertEquals("loaded", state(id));
    }
}
