/*
 * Tests rewarded engines on the Mock platform by sending host API messages the way Dart would. It
 * reads back the event channel, the analytics channel and each engine's state string. showAndClose
 * walks one engine through its whole life, for both a strategy 0 config and the MAB strategy 1
 * config. loadTimeoutAndRetry uses Dart.advance on the test clock to check the load timeout, retry
 * backoff, the end of retries on destroy, and waiting for the network before an auction retry.
 * Each test starts a fresh Dart in start() with only the MOCK platform.
 */
package fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import ads.flutter.bridge.FusionAdsPlatformAdDisplayed;
import ads.flutter.bridge.UserRewardedEvent;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowAlertDialog;
import start.Dart;

/** The rewarded engines (strategy 0 and MAB strategy 1) on the Mock platform, through the program's own start. */
@RunWith(RobolectricTestRunner.class)
public class RewardedTest {
    static final String API = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.";
    static final String EVENTS = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsPlatformEventChannel.fusionAdPlatformEvents";

    private Dart dart;

    @Before
    public void start() {
        dart = new Dart(null).start(null);
        dart.listen(EVENTS, null);
        call("initialize", "{\"ad_platforms\": [\"MOCK\"], \"max_sdk_key\": \"key\"}");
    }

    /**
     * Unlike Providers.call, this always sends a list, even an empty one.
     */
    private Object call(String method, Object... args) {
        return dart.message(API + method, Arrays.asList(args));
    }

    /**
     * The host replies with a one-element list whose item is the state name.
     */
    private String state(Object id) {
        return (String) ((List<?>) call("getStateFromRewardedAd", id)).get(0);
    }

    /**
     * Names every event since the test began, not since a mark, so the counts in
     * loadTimeoutAndRetry keep growing across its three engines. For example,
     * FusionAdsPlatformAdLoaded loses FusionAdsPlatform and then Ad to become Loaded, and
     * UserRewardedEvent becomes UserRewarded.
     */
    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (Object event : dart.sent(EVENTS)) {
            names.add(event.getClass().getSimpleName().replace("FusionAdsPlatform", "").replace("Ad", "").replace("Event", ""));
        }
        return names;
    }

    /** Create, initialize, load, show with a placement, close (the reward reaches Dart), reload, destroy. */
    private void showAndClose(Object id, String unit) {
        call("initializeRewardedAd", id);
        assertEquals("idle", state(id));
        assertEquals(Collections.singletonList(true), call("loadRewardedAd", id));
        assertEquals("loaded", state(id));
        assertEquals(Collections.singletonList(true), call("showRewardedAd", id, "level_end"));
        assertEquals("showing", state(id));
        assertEquals(Arrays.asList("Loaded", "Displayed", "RevenuePaid"), events());
        // Index 1 is the Displayed event, which must carry the placement passed to show.
        assertEquals("level_end", ((FusionAdsPlatformAdDisplayed) dart.sent(EVENTS).get(1)).getAd().getData().get("placement"));

        // Pressing the positive button of the latest alert dialog closes the mock ad; Dart.idle
        // then runs the work posted to the main looper so the reward, hide and reload events are
        // sent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dart.idle();
        assertEquals(Arrays.asList("Loaded", "Displayed", "RevenuePaid", "UserRewarded", "Hidden", "Loaded"), events());
        // Index 3 is the reward event, carrying both the reward amount and the ad's unit id.
        UserRewardedEvent rewarded = (UserRewardedEvent) dart.sent(EVENTS).get(3);
        assertEquals(1, rewarded.getReward().getData().get("reward_amount"));
        assertEquals(unit, rewarded.getAd().getData().get("ad_unit_id"));
        assertEquals(unit, analytics("fa_rads_loaded").get(0).get("ad_unit_name"));
        assertEquals(unit, analytics("fa_rads_imp").get(0).get("ad_unit_name"));
        // Closing triggers a reload, the sixth event, so the state is loaded again rather than
        // idle.
        assertEquals("loaded", state(id));

        assertEquals(Collections.singletonList(true), call("destroyRewardedAd", id));
        assertEquals("idle", state(id));
    }

    /**
     * MAB config template in which UNIT and DELAY are placeholders filled by String.replace. The
     * bidder's load_timeout_second of 5 is what fails the auction in loadTimeoutAndRetry when
     * DELAY is 1000.
     */
    private static final String MAB = "{\"strategy\": 1, \"fa_unit_id\": \"rw_mab\", \"config\": {\"aggregator_configs\": [{"
            + "\"aggregator_id\": \"mock\", \"ad_platform\": \"MOCK\", \"raise_rate\": 0.1, \"cache_expire_second\": 3600,"
            + " \"priority\": 1, \"load_timeout_second\": 5, \"ad_unit_ids\": [{\"ad_unit_id\": \"UNIT\", \"provider_config\": {\"load_delay_second\": DELAY}}]}]}}";

    /** The parameters of each analytics event of this name. */
    private List<Map<?, ?>> analytics(String analyticsEvent) {
        return dart.sent("dev.flutter.pigeon.fusion_ads_flutter.FusionAdsAnalyticsEventApi.onEvent", analyticsEvent);
    }

    private int count(String analyticsEvent) {
        return analytics(analyticsEvent).size();
    }

    @Test
    public void loadTimeoutAndRetry() {
        // Strategy 0: no answer within two minutes is a failure, and the load is retried at once; the late answer still loads.
        Object id = ((List<?>) call("createRewardedAd", "{\"strategy\": 0, \"config\": {\"ad_platform\": \"MOCK\", \"ad_unit_id\": \"rw-t0\","
                + " \"provider_config\": {\"load_delay_second\": 150}}}")).get(0);
        call("initializeRewardedAd", id);
        call("loadRewardedAd", id);
        // 119,999 ms is one short of two minutes, so the load is still pending with no event sent.
        Dart.advance(119_999);
        assertEquals("loading", state(id));
        assertTrue(events().isEmpty());
        // At exactly 120,000 ms the timeout fires.
        Dart.advance(1);
        assertEquals(Collections.singletonList("LoadFailed"), events());
        // The mock answers after load_delay_second 150, which is 150,000 ms. Since 120,000 +
        // 30,000 reaches that, the late answer arrives and is still taken as Loaded.
        Dart.advance(30_000);
        assertEquals(Arrays.asList("LoadFailed", "Loaded"), events());
        assertEquals("loaded", state(id));

        // A failing ad is retried with backoff: 1 s, then 2 s.
        id = ((List<?>) call("createRewardedAd", "{\"strategy\": 0, \"config\": {\"ad_platform\": \"MOCK\", \"ad_unit_id\": \"rw-f0\","
                + " \"provider_config\": {\"force_load_failed\": true}}}")).get(0);
        call("initializeRewardedAd", id);
        call("loadRewardedAd", id);
        Dart.advance(999);
        // Three events so far: the first engine's two plus this engine's first LoadFailed; the
        // first retry is due at 1,000 ms.
        assertEquals(3, events().size());
        Dart.advance(1);
        assertEquals(4, events().size());
        // The second retry waits 2 s after the first: 1,999 ms later nothing has come, and at
        // 2,000 the fifth event arrives.
        Dart.advance(1_999);
        assertEquals(4, events().size());
        Dart.advance(1);
        assertEquals(Arrays.asList("LoadFailed", "Loaded", "LoadFailed", "LoadFailed", "LoadFailed"), events());
        // After repeated failures the engine keeps retrying, so it reports loading.
        assertEquals("loading", state(id));
        call("destroyRewardedAd", id);
        // A minute after destroy no further failure arrives, so destroying cancels the pending
        // retry.
        Dart.advance(60_000);
        assertEquals(5, events().size());

        // Strategy 1: the bidder's load timeout fails the auction; offline, the retry waits for the network to come back.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Capabilities without NET_CAPABILITY_INTERNET make the device look offline.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        id = ((List<?>) call("createRewardedAd", MAB.replace("UNIT", "rw-t1").replace("DELAY", "1000"))).get(0);
        call("initializeRewardedAd", id);
        call("loadRewardedAd", id);
        // 5,000 ms is the bidder's load_timeout_second. The mock's delay of 1000 seconds is far
        // beyond it, so the auction fails as the sixth event overall.
        Dart.advance(5_000);
        assertEquals(6, events().size());
        assertEquals("LoadFailed", events().get(5));
        assertEquals(1, count("fa_load"));
        // A minute offline brings no second fa_load, so the retry is held until the network
        // returns rather than run on a timer.
        Dart.advance(60_000);
        assertEquals(1, count("fa_load"));
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        // Adding INTERNET back and calling each registered network callback's onAvailable
        // simulates the network returning.
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        Dart.advance(3_000);
        // Within 3 s of the network returning a second auction load starts, and the engine is
        // loading again.
        assertEquals(2, count("fa_load"));
        assertEquals("loading", state(id));
    }

    @Test
    public void strategyZero() {
        Object id = ((List<?>) call("createRewardedAd", "{\"strategy\": 0, \"config\": {\"ad_platform\": \"MOCK\", \"ad_unit_id\": \"rw-0\"}}")).get(0);
        showAndClose(id, "rw-0");
    }

    @Test
    public void mabStrategy() {
        Object id = ((List<?>) call("createRewardedAd", MAB.replace("UNIT", "rw-1").replace("DELAY", "0"))).get(0);
        showAndClose(id, "rw-1");
    }
}
