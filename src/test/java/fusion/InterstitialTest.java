package fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ads.flutter.bridge.FusionAdsPlatformAdDisplayed;
import ads.flutter.bridge.FusionAdsPlatformAdLoadFailed;
import ads.flutter.bridge.FusionAdsPlatformAdLoaded;
import ads.flutter.bridge.FusionAdsPlatformAdRevenuePaid;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import start.Dart;

/** Interstitial engines, strategy 0 and the MAB strategy 1, on the Mock platform, through the program's own start. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private static final String API = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.";
    private static final String EVENTS = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsPlatformEventChannel.fusionAdPlatformEvents";
    private static final String ANALYTICS = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsAnalyticsEventApi.onEvent";

    private Dart dart;

    @Before
    public void start() {
        dart = new Dart(null).start(null);
        dart.listen(EVENTS, null);
        call("initialize", "{\"ad_platforms\": [\"MOCK\"], \"max_sdk_key\": \"key\"}");
    }

    private Object call(String method, Object... args) {
        return dart.message(API + method, Arrays.asList(args));
    }

    private static Object ok(Object value) {
        return Collections.singletonList(value);
    }

    /** Creates and initializes an engine from a config written with single quotes. */
    private Object engine(String config) {
        Object id = ((List<?>) call("createInterstitialAd", config.replace('\'', '"'))).get(0);
        assertEquals(ok("idle"), call("getStateFromInterstitialAd", id));
        call("initializeInterstitialAd", id);
        return id;
    }

    private static String mab(String extra, String... aggregators) {
        return "{'strategy': 1, 'fa_unit_id': 'inter_mab', 'config': {" + extra + "'aggregator_configs': ["
                + String.join(", ", aggregators) + "]}}";
    }

    private static String aggregator(String id, int priority, String extra, String... units) {
        return "{'aggregator_id': '" + id + "', 'ad_platform': 'MOCK', 'raise_rate': 1.2, 'priority': " + priority
                + ", 'cache_expire_second': 600, " + extra + "'ad_unit_ids': [" + String.join(", ", units) + "]}";
    }

    private static String unit(String id, double floorEcpm, String mock) {
        return "{'ad_unit_id': '" + id + "', 'floor_ecpm': " + floorEcpm + ", 'provider_config': {" + mock + "}}";
    }

    private Object state(Object id) {
        return call("getStateFromInterstitialAd", id);
    }

    private <T> List<T> events(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object event : dart.sent(EVENTS)) {
            if (type.isInstance(event)) {
                found.add(type.cast(event));
            }
        }
        return found;
    }

    /** The parameters of each analytics event with this name, in order. */
    private List<Map<?, ?>> analytics(String name) {
        return dart.sent(ANALYTICS, name);
    }

    @Test
    public void strategy0Job() {
        Object id = engine("{'strategy': 0, 'fa_unit_id': 'inter_0', 'config': {'ad_platform': 'MOCK', 'ad_unit_id': 'mock-inter', "
                + "'provider_config': {'interstitial_revenue': 0.004}}}");
        assertEquals(ok("idle"), state(id));
        assertEquals(ok(true), call("loadInterstitialAd", id));
        assertEquals(ok("loaded"), state(id));
        assertEquals(ok(true), call("showInterstitialAd", id, "level_end"));
        assertEquals(ok("showing"), state(id));
        assertEquals("level_end", events(FusionAdsPlatformAdDisplayed.class).get(0).getAd().getData().get("placement"));
        assertEquals(0.004, events(FusionAdsPlatformAdRevenuePaid.class).get(0).getAd().getData().get("revenue"));

        // The ad is closed (the engine's test hook relays code 105): back to idle and loaded again.
        call("testMessage", id, "Interstitial", 105);
        assertEquals(ok("loaded"), state(id));
        assertEquals(2, events(FusionAdsPlatformAdLoaded.class).size());
        assertEquals(ok(true), call("destroyInterstitialAd", id));
        assertEquals(ok("idle"), state(id));
        // A destroyed engine still loads: its ad keeps the engine as listener.
        call("loadInterstitialAd", id);
        assertEquals(ok("loaded"), state(id));

        // A unit that fails is reported each time and retried after 1 s, then 2 s.
        Object failing = engine("{'strategy': 0, 'config': {'ad_platform': 'MOCK', 'ad_unit_id': 'mock-fail', "
                + "'provider_config': {'force_load_failed': true}}}");
        call("loadInterstitialAd", failing);
        assertEquals(ok("loading"), state(failing));
        assertEquals(1, events(FusionAdsPlatformAdLoadFailed.class).size());
        Dart.advance(999);
        assertEquals(1, events(FusionAdsPlatformAdLoadFailed.class).size());
        Dart.advance(1);
        assertEquals(2, events(FusionAdsPlatformAdLoadFailed.class).size());
        Dart.advance(2000);
        assertEquals(3, events(FusionAdsPlatformAdLoadFailed.class).size());
    }

    @Test
    public void mabJob() {
        Object id = engine(mab("", aggregator("mock_a", 0, "", unit("mock-a", 1, "'interstitial_revenue': 0.003"))));
        assertEquals(ok("idle"), state(id));
        assertEquals(ok(true), call("loadInterstitialAd", id));
        assertEquals(ok("loaded"), state(id));
        assertEquals(ok(true), call("showInterstitialAd", id, "level_end"));
        assertEquals(ok("showing"), state(id));

        Map<String, Object> loaded = events(FusionAdsPlatformAdLoaded.class).get(0).getAd().getData();
        assertEquals("mock-a", loaded.get("ad_unit_id"));
        assertEquals(Collections.singletonMap("fa_unit_id", "inter_mab"), loaded.get("context"));
        assertEquals("level_end", events(FusionAdsPlatformAdDisplayed.class).get(0).getAd().getData().get("placement"));
        assertEquals(0.003, events(FusionAdsPlatformAdRevenuePaid.class).get(0).getAd().getData().get("revenue"));
        assertEquals("mock_a", analytics("fa_imp").get(0).get("aggregator_id"));
        assertEquals("mock-a", analytics("fa_iads_imp").get(0).get("ad_unit_name"));

        call("testMessage", id, "Interstitial", 105);
        assertEquals(ok("loaded"), state(id));
        assertEquals(ok(true), call("destroyInterstitialAd", id));
        assertEquals(ok("idle"), state(id));
    }

    @Test
    public void auctionPicksUnitsByFloorAndShowsTopRevenue() {
        Object id = engine(mab("'max_cache_count': 2, ",
                aggregator("mock_a", 0, "", unit("mock-a", 1, "'interstitial_revenue': 0.003")),
                aggregator("mock_b", 1, "'capabilities': ['precise_floor_price'], 'self_raise_rate': 1.5, ",
                        unit("mock-b-2", 2, "'interstitial_revenue': 0.002"), unit("mock-b-5", 5, "'interstitial_revenue': 0.005"),
                        unit("mock-b-8", 8, "'interstitial_revenue': 0.008")),
                aggregator("mock_c", 2, "", unit("mock-c", 1, "'interstitial_revenue': 0.001"))));
        call("loadInterstitialAd", id);

        // Priority order; mock_b's unit is the one nearest 1.2 x the top cached revenue (0.0036: floor 5, not 2),
        // asked with that precise floor; the cache holds two winners, so mock_c is not asked.
        List<Map<?, ?>> loads = analytics("fa_load");
        assertEquals(2, loads.size());
        assertEquals("mock-a", loads.get(0).get("ad_unit_name"));
        assertEquals("mock-b-5", loads.get(1).get("ad_unit_name"));
        assertEquals(0.0036, (Double) loads.get(1).get("required_floor"), 1e-9);

        // The winner with the top revenue is shown; after it, the other winner is offered, and mock_b is asked
        // again with its self-raise: 1.5 x the shown revenue (0.0075: floor 8).
        call("showInterstitialAd", id, "level_end");
        assertEquals("mock-b-5", events(FusionAdsPlatformAdDisplayed.class).get(0).getAd().getData().get("ad_unit_id"));
        call("testMessage", id, "Interstitial", 105);
        assertEquals("mock-a", events(FusionAdsPlatformAdLoaded.class).get(1).getAd().getData().get("ad_unit_id"));
        Map<?, ?> selfRaise = analytics("fa_load").get(2);
        assertEquals("mock-b-8", selfRaise.get("ad_unit_name"));
        assertEquals("true", selfRaise.get("is_self_raise"));
        assertEquals(0.0075, (Double) selfRaise.get("required_floor"), 1e-9);
        call("showInterstitialAd", id, "level_end");
        assertEquals("mock-b-8", events(FusionAdsPlatformAdDisplayed.class).get(1).getAd().getData().get("ad_unit_id"));
    }

    @Test
    public void loadTimeoutAndRetryBackoff() {
        Object id = engine(mab("",
                aggregator("mock_slow", 0, "'load_timeout_second': 2, ", unit("mock-slow", 1, "'load_delay_second': 10")),
                aggregator("mock_fail", 1, "", unit("mock-fail", 1, "'force_load_failed': true"))));
        call("loadInterstitialAd", id);
        Dart.advance(1999);
        assertEquals(0, analytics("fa_failed").size());

        // The slow unit times out and the next source is asked; once every source failed, Dart hears it once.
        Dart.advance(1);
        assertEquals("mock-slow", analytics("fa_failed").get(0).get("ad_unit_name"));
        assertEquals(2000L, ((Number) analytics("fa_failed").get(0).get("duration")).longValue());
        assertEquals("mock-fail", analytics("fa_failed").get(1).get("ad_unit_name"));
        assertEquals(1, events(FusionAdsPlatformAdLoadFailed.class).size());
        assertEquals(ok("loading"), state(id));

        // Retries after 2, 4, 8, 16, 32 s and at most 60 s (each round itself takes the 2 s timeout).
        long[] waits = {2000, 2000 + 4000, 2000 + 8000, 2000 + 16000, 2000 + 32000, 2000 + 60000};
        for (int i = 0; i < waits.length; i++) {
            Dart.advance(waits[i] - 1);
            assertEquals(2 + 2 * i, analytics("fa_load").size());
            Dart.advance(1);
            assertEquals(3 + 2 * i, analytics("fa_load").size());
        }
    }

    @Test
    public void aFailureAfterTheLoadTimeoutKeepsTheRetry() {
        Object id = engine(mab("", aggregator("mock_late", 0, "'load_timeout_second': 2, ",
                unit("mock-late", 1, "'load_delay_second': 3, 'force_load_failed': true"))));
        call("loadInterstitialAd", id);
        // The unit times out at 2 s and the retry is set for 4 s; the unit's own failure at 3 s leaves it set.
        Dart.advance(3999);
        assertEquals(1, analytics("fa_load").size());
        Dart.advance(1);
        assertEquals(2, analytics("fa_load").size());
    }

    @Test
    public void retryWaitsForTheNetwork() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = cm.getNetworkCapabilities(cm.getActiveNetwork());
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        Object id = engine(mab("", aggregator("mock_fail", 0, "", unit("mock-fail", 1, "'force_load_failed': true"))));
        call("loadInterstitialAd", id);
        Dart.advance(10000);
        assertEquals(1, analytics("fa_load").size());

        // Online again: the network is checked 3 s after the system reports it, and the retry, long due, runs then.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        Dart.advance(2999);
        assertEquals(1, analytics("fa_load").size());
        Dart.advance(1);
        assertEquals(2, analytics("fa_load").size());
    }

    @Test
    public void cachedAdExpires() {
        Object id = engine(mab("", aggregator("mock_a", 0, "", unit("mock-a", 1, "'interstitial_revenue': 0.003"))
                .replace("600", "60")));
        call("loadInterstitialAd", id);
        Dart.advance(60000);
        assertEquals(1, analytics("fa_load").size());

        // Just after its time the cached ad is dropped and a new ad is asked for, for that reason; with no winner left the
        // engine starts over from Idle, which resets the auction and asks again from the top priority.
        Dart.advance(50);
        assertEquals(3, analytics("fa_load").size());
        assertEquals("exp", analytics("fa_load").get(1).get("req_type"));
        assertNull(analytics("fa_load").get(2).get("req_type"));
        assertEquals(2, events(FusionAdsPlatformAdLoaded.class).size());
        assertEquals(ok("loaded"), state(id));
    }
}
