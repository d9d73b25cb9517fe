/*
 * Robolectric tests for the ads host API's SDK-level methods and for the messages sent back to
 * Dart. The first test walks the calls in order: profile validation and initialize errors,
 * initialize itself, privacy consent, the tablet check, the debugger launch, UID2 token
 * propagation, event tracking, and clearing engine caches. It then checks each effect in the
 * mediation SDK or a partner SDK's settings. The second test loads and shows one Mock
 * interstitial. It checks the platform events on the stream and the analytics names that arrive on
 * the analytics channel. Each test initializes the SDK itself, because the first test must see the
 * errors raised before initialize.
 */
package fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.strategy.Uid2Settings;
import ads.flutter.bridge.FusionAdsPlatformAdDisplayed;
import ads.flutter.bridge.FusionAdsPlatformAdLoaded;
import ads.flutter.bridge.FusionAdsPlatformAdRevenuePaid;
import android.app.Application;
import com.applovin.mediation.MaxDebuggerActivity;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.inmobi.sdk.InMobiSdk;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.tradplus.ads.base.network.TPSettingManager;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Dart;

/** The fusion ads host API and the events it sends back, through the program's own start. */
@RunWith(RobolectricTestRunner.class)
public class FusionAdsTest {
    private static final String API = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.";
    private static final String EVENTS = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsPlatformEventChannel.fusionAdPlatformEvents";
    /**
     * Each message recorded here is a list of an event name and its parameter map.
     */
    private static final String ANALYTICS = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsAnalyticsEventApi.onEvent";
    /**
     * The debug flag is set only in this test's profile; the other test files initialize without
     * it.
     */
    private static final String MOCK_PROFILE = "{\"ad_platforms\": [\"MOCK\"], \"max_sdk_key\": \"key\", \"debug_mode\": true}";
    /**
     * The fa_unit_id is not used to find the unit; it comes back as the context of the Loaded
     * event.
     */
    private static final String MOCK_INTERSTITIAL =
            "{\"strategy\": 0, \"fa_unit_id\": \"inter_1\", \"config\": {\"ad_platform\": \"MOCK\", \"ad_unit_id\": \"mock-inter\"}}";

    private Dart dart;
    /**
     * Used to read state that the call under test leaves in the SDKs, and to see which activity
     * was started.
     */
    private Application app;

    @Before
    public void start() {
        // No subscription here; sdkMethods checks no stream events, and the second test subscribes
        // itself.
        dart = new Dart(null).start(null);
        app = RuntimeEnvironment.getApplication();
    }

    private Object call(String method, Object... args) {
        return dart.message(API + method, args.length == 0 ? null : Arrays.asList(args));
    }

    private static Object ok(Object value) {
        return Collections.singletonList(value);
    }

    private static String code(Object reply) {
        // Reads the error code from element 0 of a failure reply.
        return (String) ((List<?>) reply).get(0);
    }

    @Test
    public void sdkMethods() {
        // Errors before and at initialize: the profile is checked, and engines need an initialized SDK.
        assertEquals("SDK_NOT_INITIALIZED", code(call("createInterstitialAd", MOCK_INTERSTITIAL)));
        // A blank profile is rejected before any parsing.
        assertEquals("INVALID_ADS_PROFILE", code(call("initialize", " ")));
        // Text that does not parse as JSON is rejected with the same code as a blank profile.
        assertEquals("INVALID_ADS_PROFILE", code(call("initialize", "[not a profile")));
        // A well-formed profile with an unknown platform passes validation but fails at
        // initialize.
        assertEquals("INITIALIZATION_FAILED", code(call("initialize", "{\"ad_platforms\": [\"NOPE\"], \"max_sdk_key\": \"k\"}")));

        // The reply comes once the Mock provider has answered; the init audit reaches Dart's analytics.
        assertEquals(ok(null), call("initialize", MOCK_PROFILE));
        // The first analytics message is the audit, with the init step in item_value.
        Map<?, ?> audit = (Map<?, ?>) ((List<?>) dart.sent(ANALYTICS).get(0)).get(1);
        assertEquals("fa_audit", ((List<?>) dart.sent(ANALYTICS).get(0)).get(0));
        assertEquals("sdk_init", audit.get("item_value"));
        // A second initialize with the same profile also succeeds.
        assertEquals(ok(null), call("initialize", MOCK_PROFILE));

        assertEquals(ok(null), call("afterAcceptPrivacy"));
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app));
        // The Robolectric default device is not a tablet.
        assertEquals(ok(false), call("isTablet"));

        // The "MAX" argument opens the mediation SDK's debugger screen.
        assertEquals(ok(null), call("openDebugger", "MAX"));
        assertEquals(MaxDebuggerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // One token update reaches the shared settings and three partner SDKs, each checked below.
        assertEquals(ok(null), call("updateUid2Token", "uid2-token"));
        assertEquals("uid2-token", Uid2Settings.INSTANCE.getToken());
        assertEquals("uid2-token", InMobiSdk.getPublisherProvidedUnifiedId().optString("uidapi.com"));
        assertEquals("uid2-token", OpenWrapSDK.getExternalUserIds().get(0).getId());
        assertEquals("uid2-token", TPSettingManager.getInstance().getUserDataInfo().getAdvertisingToken());
        // The cast passes one null argument; without it the varargs array itself would be null and
        // args.length would throw.
        assertEquals(ok(null), call("updateUid2Token", (Object) null));
        // A null token leaves the previous token in place.
        assertEquals("uid2-token", Uid2Settings.INSTANCE.getToken());

        Map<String, Object> params = Collections.singletonMap("score", 3);
        assertEquals(ok(null), call("axonTraceEvent", "level_up", params));
        // The event name and parameters are handed unchanged to the mediation SDK's event service.
        Map.Entry<String, Map<String, ?>> tracked = AppLovinSdk.getInstance(app).getEventService().getTrackedEvents().get(0);
        assertEquals("level_up", tracked.getKey());
        assertEquals(params, tracked.getValue());

        // An engine made after initialize is gone once the caches are cleared.
        Object id = ((List<?>) call("createInterstitialAd", MOCK_INTERSTITIAL)).get(0);
        assertEquals(ok(null), call("updateOrientation", 1));
        // Code 100 is accepted while the engine exists.
        assertEquals(ok(null), call("testMessage", id, "Interstitial", 100));
        assertEquals(ok(null), call("clearEngineCaches"));
        // Both the state lookup and the test hook fail once the engine cache is cleared.
        assertEquals("OBTAIN_FAILED", code(call("getStateFromInterstitialAd", id)));
        assertEquals("OBTAIN_FAILED", code(call("testMessage", id, "Interstitial", 100)));
    }

    @Test
    public void eventsAndAnalyticsReachDart() {
        // Subscribing before initialize means the load's events are recorded.
        dart.listen(EVENTS, null);
        call("initialize", MOCK_PROFILE);
        Object id = ((List<?>) call("createInterstitialAd", MOCK_INTERSTITIAL)).get(0);
        call("initializeInterstitialAd", id);
        assertEquals(ok(true), call("loadInterstitialAd", id));
        assertEquals(ok(true), call("showInterstitialAd", id, "level_end"));

        List<Object> events = dart.sent(EVENTS);
        // One load and one show give exactly three events: Loaded, Displayed and RevenuePaid.
        assertEquals(3, events.size());
        Map<String, Object> loaded = ((FusionAdsPlatformAdLoaded) events.get(0)).getAd().getData();
        // Both sides are reduced to int, so the check does not depend on how each number is boxed.
        assertEquals(((Number) id).intValue(), ((Number) loaded.get("engine_id")).intValue());
        assertEquals("MOCK", loaded.get("ad_platform"));
        assertEquals("mock-inter", loaded.get("ad_unit_id"));
        // Only the fa_unit_id from the config is carried as context.
        assertEquals(Collections.singletonMap("fa_unit_id", "inter_1"), loaded.get("context"));
        assertEquals("level_end", ((FusionAdsPlatformAdDisplayed) events.get(1)).getAd().getData().get("placement"));
        assertTrue(events.get(2) instanceof FusionAdsPlatformAdRevenuePaid);

        StringBuilder names = new StringBuilder();
        for (Object event : dart.sent(ANALYTICS)) {
            names.append(((List<?>) event).get(0)).append(' ');
        }
        // Analytics names in send order: the init audit, then the load and the impression.
        assertEquals("fa_audit fa_iads_loaded fa_iads_imp ", names.toString());

        // After cancel, the reload that follows a hidden ad sends nothing on the stream.
        dart.cancel(EVENTS);
        // Code 105 closes the shown ad, which leads to a reload.
        call("testMessage", id, "Interstitial", 105);
        // The reload sends nothing, so the count stays at the earlier three.
        assertEquals(3, dart.sent(EVENTS).size());
        // The reload still ran, as the loaded state shows.
        assertEquals(ok("loaded"), call("getStateFromInterstitialAd", id));
    }
}
