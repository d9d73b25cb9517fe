package fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import ads.flutter.bridge.FusionAdsFlutterPlugin;
import ads.flutter.bridge.FusionAdsPlatformAdDisplayed;
import ads.flutter.bridge.UserRewardedEvent;
import ads.mock.MockAdsProvider;
import ads.mock.MockRewardedAd;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import guru.ads.fusion.core.AdListener2;
import guru.ads.fusion.core.LoadFailedInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowAlertDialog;
import start.Dart;

/** F6: the rewarded engines (strategy 0 and MAB strategy 1) on the Mock platform, through the program's own start. */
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

    private Object call(String method, Object... args) {
        return dart.message(API + method, Arrays.asList(args));
    }

    private String state(Object id) {
        return (String) ((List<?>) call("getStateFromRewardedAd", id)).get(0);
    }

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
        assertEquals("level_end", ((FusionAdsPlatformAdDisplayed) dart.sent(EVENTS).get(1)).getAd().getData().get("placement"));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dart.idle();
        assertEquals(Arrays.asList("Loaded", "Displayed", "RevenuePaid", "UserRewarded", "Hidden", "Loaded"), events());
        UserRewardedEvent rewarded = (UserRewardedEvent) dart.sent(EVENTS).get(3);
        assertEquals(1, rewarded.getReward().getData().get("reward_amount"));
        assertEquals(unit, rewarded.getAd().getData().get("ad_unit_id"));
        assertEquals("loaded", state(id));

        assertEquals(Collections.singletonList(true), call("destroyRewardedAd", id));
        assertEquals("idle", state(id));
    }

    private static MockRewardedAd mockAd(String unit) {
        for (MockRewardedAd ad : MockAdsProvider.Companion.getRewardedAds().values()) {
            if (ad.getAdUnitId().equals(unit)) {
                return ad;
            }
        }
        throw new AssertionError(unit);
    }

    private static final String MAB = "{\"strategy\": 1, \"fa_unit_id\": \"rw_mab\", \"config\": {\"aggregator_configs\": [{"
            + "\"aggregator_id\": \"mock\", \"ad_platform\": \"MOCK\", \"raise_rate\": 0.1, \"cache_expire_second\": 3600,"
            + " \"priority\": 1, \"ad_unit_ids\": [{\"ad_unit_id\": \"UNIT\"}]}]}}";

    @Test
    public void loadTimeoutAndRetry() {
        // Strategy 0: no answer within two minutes is a failure, and the load is retried at once.
        Object id = ((List<?>) call("createRewardedAd", "{\"strategy\": 0, \"config\": {\"ad_platform\": \"MOCK\", \"ad_unit_id\": \"rw-t0\"}}")).get(0);
        call("initializeRewardedAd", id);
        MockRewardedAd ad = mockAd("rw-t0");
        AdListener2 machine = ad.getListener();
        ad.setListener(null);
        call("loadRewardedAd", id);
        Dart.advance(119_999);
        assertEquals("loading", state(id));
        assertTrue(events().isEmpty());
        Dart.advance(1);
        assertEquals(Collections.singletonList("LoadFailed"), events());
        // A failure the ad reports is retried with backoff: 2 s, as one retry has run.
        ad.setListener(machine);
        ad.notifyLoadFailed(new LoadFailedInfo(((Number) id).intValue(), ad.getAdPlatform(), ad.getAdType(), "rw-t0", null, null));
        Dart.advance(1_999);
        assertEquals(Arrays.asList("LoadFailed", "LoadFailed"), events());
        assertEquals("loading", state(id));
        Dart.advance(1);
        assertEquals(Arrays.asList("LoadFailed", "LoadFailed", "Loaded"), events());
        assertEquals("loaded", state(id));

        // Strategy 1: the bidder's load timeout (60 s by default) fails the auction, and the engine schedules a retry.
        id = ((List<?>) call("createRewardedAd", MAB.replace("UNIT", "rw-t1"))).get(0);
        call("initializeRewardedAd", id);
        // The bidder makes its ad at the load request; the ad is silenced before its answer is delivered.
        FusionAdsFlutterPlugin plugin = (FusionAdsFlutterPlugin) dart.engine.getPlugins().get(FusionAdsFlutterPlugin.class);
        plugin.getRewardedEngine(((Number) id).longValue(), "load").load();
        shadowOf(Looper.getMainLooper()).runOneTask();
        ad = mockAd("rw-t1");
        AdListener2 bidder = ad.getListener();
        ad.setListener(null);
        Dart.idle();
        Dart.advance(60_000);
        assertEquals("loading", state(id));
        assertEquals(Arrays.asList("LoadFailed", "LoadFailed", "Loaded", "LoadFailed"), events());
        // Robolectric's device has no internet: the retry waits for the network, then runs once it has been up 3 s.
        ad.setListener(bidder);
        Dart.advance(10_000);
        assertEquals(4, events().size());
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        Dart.advance(3_000);
        assertEquals(Arrays.asList("LoadFailed", "LoadFailed", "Loaded", "LoadFailed", "Loaded"), events());
        assertEquals("loaded", state(id));
    }

    @Test
    public void strategyZero() {
        Object id = ((List<?>) call("createRewardedAd", "{\"strategy\": 0, \"config\": {\"ad_platform\": \"MOCK\", \"ad_unit_id\": \"rw-0\"}}")).get(0);
        showAndClose(id, "rw-0");
    }

    @Test
    public void mabStrategy() {
        Object id = ((List<?>) call("createRewardedAd", MAB.replace("UNIT", "rw-1"))).get(0);
        showAndClose(id, "rw-1");
    }
}
