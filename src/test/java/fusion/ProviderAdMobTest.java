/*
 * Exercises the AdMob provider through the Providers helper and the Dart channel. The first test
 * walks a banner, an MREC, an interstitial with a floor price and a rewarded ad, then tries an
 * unknown unit. Along the way it checks view placement, event order, revenue and placement names.
 * A second test destroys the activity, recreates it, and expects the banner to appear once on the
 * new screen. The last two tests call the floor targeting resolver directly, and load bare AdMob
 * interstitials to check how each floor is written into the waterfall name.
 */
package fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ads.flutter.bridge.BannerShowRequest;
import ads.flutter.bridge.MRecShowRequest;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;
import guru.ads.fusion.admob.AdMobFloorTargetingConfig;
import guru.ads.fusion.admob.AdMobFloorTargetingMissReason;
import guru.ads.fusion.admob.AdMobFloorTargetingResolver;
import guru.ads.fusion.admob.AdMobFloorTargetingResult;
import guru.flutter.ads.fusion.fusion_ads_flutter.BannerPosition;
import ads.load.AdLoadParams;
import guru.ads.fusion.admob.AdMobInterstitialAd;
import guru.ads.fusion.core.AdConfig;
import guru.ads.fusion.core.FusionAd;
import java.util.ArrayList;
import java.util.Arrays;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import sudoku.puzzle.free.game.brain.MainActivity;
import start.Dart;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AdMob provider serves banner, MREC, interstitial (with the floor targeting) and rewarded through the engines. */
@RunWith(RobolectricTestRunner.class)
public class ProviderAdMobTest {
    /**
     * Joined with a ten-digit suffix to form each unit id; the unknown-unit case uses a different
     * string.
     */
    private static final String UNIT = "ca-app-pub-1234567890123456/";

    @Test
    public void bannerMrecInterstitialRewarded() {
        Providers p = new Providers("{\"ad_platforms\": [\"ADMOB\"], \"max_sdk_key\": \"k\"}");

        Object banner = p.create("Banner", "ADMOB", UNIT + "0000000001");
        assertEquals(p.ok(true), p.call("loadBannerAd", banner));
        assertEquals(Arrays.asList("Loaded"), p.events());
        assertEquals(p.ok(true), p.call("showBannerAd", banner, new BannerShowRequest("home", BannerPosition.TOP, 8.0, false)));
        AdView view = p.find(AdView.class).get(0);
        // A TOP request is also centered horizontally.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        // The request's 8.0 offset becomes a vertical translation of 8.
        assertEquals(8f, view.getTranslationY(), 0f);
        assertEquals(Arrays.asList("Loaded", "Displayed", "RevenuePaid"), p.events());
        // Index 2 is the RevenuePaid event from the list above.
        assertEquals(0.0004, p.revenue(2), 1e-12);
        assertEquals("home", p.placement(2));
        assertEquals(p.ok(true), p.call("hideBannerAd", banner));
        // Hide keeps the view but makes it GONE; only destroy removes it from the screen.
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(p.ok(true), p.call("destroyBannerAd", banner));
        assertTrue(p.find(AdView.class).isEmpty());

        // Clearing the record makes the event indexes start from 0 again for the next ad.
        p.clear();
        Object mrec = p.create("MRec", "ADMOB", UNIT + "0000000002");
        p.call("loadMRecAd", mrec);
        assertEquals(p.ok(true), p.call("showMRecAd", mrec, new MRecShowRequest("shop", 10.0, 20.0)));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) p.find(AdView.class).get(0).getLayoutParams();
        // The MREC request's 10.0 and 20.0 become the left and top margins.
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        assertEquals(Arrays.asList("Loaded", "Displayed", "RevenuePaid"), p.events());
        assertEquals(0.0012, p.revenue(2), 1e-12);

        // The unit's floor (eCPM 1.2345) goes to AdMob as the "floor" targeting 1.23, which picks the mediation
        // group of that floor; the loaded ad reports the floor as its revenue until the paid event.
        p.clear();
        Object inter = p.create("Interstitial",
                "{\"ad_platform\": \"ADMOB\", \"ad_unit_id\": \"" + UNIT + "0000000003\", \"required_floor_price_ecpm\": 1.2345}");
        assertEquals(Providers.SHOWN, p.play("Interstitial", inter, "level_end", FullScreenAd.INTERSTITIAL_MS));
        // Element 0 is the Loaded event: eCPM 1.2345 rounded to two decimals gives "floor_1.23".
        assertEquals("floor_1.23", p.data(0).get("waterfall_name"));
        // The loaded event reports 1.2345 / 1000 = 0.0012345, while the paid event reports the
        // targeted 1.23 / 1000 = 0.00123.
        assertEquals(0.0012345, p.revenue(0), 1e-12);
        assertEquals(0.00123, p.revenue(2), 1e-12);
        assertEquals("level_end", p.placement(2));

        p.clear();
        Object rewarded = p.create("Rewarded", "ADMOB", UNIT + "0000000004");
        assertEquals(Providers.REWARDED, p.play("Rewarded", rewarded, "shop", FullScreenAd.REWARDED_MS));
        // With no floor price the ad comes from the default group.
        assertEquals("AdMob (default)", p.data(0).get("waterfall_name"));
        assertEquals(0.01, p.revenue(2), 1e-12);

        // A unit id AdMob doesn't know reaches Dart as load failed.
        p.clear();
        p.call("loadInterstitialAd", p.create("Interstitial", "ADMOB", "unknown-unit"));
        assertEquals(Arrays.asList("LoadFailed"), p.events());
    }

    @Test
    public void aBannerShowsOnTheScreenThatReplacedItsFirst() {
        Providers p = new Providers("{\"ad_platforms\": [\"ADMOB\"], \"max_sdk_key\": \"k\"}");
        BannerShowRequest home = new BannerShowRequest("home", BannerPosition.BOTTOM, 0.0, false);
        Object banner = p.create("Banner", "ADMOB", UNIT + "0000000005");
        p.call("loadBannerAd", banner);
        p.call("showBannerAd", banner, home);
        // The system closes the screen and later makes a new one; Dart asks for the same banner again.
        p.dart.activity.pause().stop().destroy();
        p.dart.activity = Robolectric.buildActivity(MainActivity.class).setup();
        banner = p.create("Banner", "ADMOB", UNIT + "0000000005");
        assertEquals(p.ok(true), p.call("loadBannerAd", banner));
        assertEquals(p.ok(true), p.call("showBannerAd", banner, home));
        // Exactly one AdView is found after the second show.
        assertEquals(1, p.find(AdView.class).size());
    }

    @Test
    public void floorTargetingRules() {
        AdMobFloorTargetingConfig plain = new AdMobFloorTargetingConfig(Collections.emptySet());
        AdMobFloorTargetingConfig strict = new AdMobFloorTargetingConfig(Collections.singleton("admob_strict_floor_targeting"));
        // With no revenue the resolver returns null, not a miss.
        assertNull(AdMobFloorTargetingResolver.INSTANCE.resolve(null, "g_1.5", strict));
        // A blank group name counts as missing.
        assertMiss(AdMobFloorTargetingMissReason.MISSING_MEDIATION_GROUP_NAME, AdMobFloorTargetingResolver.INSTANCE.resolve(0.0015, " ", plain));
        assertMiss(AdMobFloorTargetingMissReason.DEFAULT_GROUP, AdMobFloorTargetingResolver.INSTANCE.resolve(0.0015, "AdMob (default)", plain));
        // Without the strict capability any named group keeps the revenue.
        assertEquals(0.0015, AdMobFloorTargetingResolver.INSTANCE.resolve(0.0015, "g_9", plain).getRevenueOverride(), 0);
        // Strict: the suffix is the eCPM, compared at two decimals.
        assertEquals(0.0015, AdMobFloorTargetingResolver.INSTANCE.resolve(0.0015, "g_1.504", strict).getRevenueOverride(), 0);
        // 1.6 differs from 1.50 at two decimals.
        assertMiss(AdMobFloorTargetingMissReason.STRICT_GROUP_MISMATCH, AdMobFloorTargetingResolver.INSTANCE.resolve(0.0015, "g_1.6", strict));
        // An empty suffix is treated as an invalid name, not as a parse failure.
        assertMiss(AdMobFloorTargetingMissReason.INVALID_MEDIATION_GROUP_NAME, AdMobFloorTargetingResolver.INSTANCE.resolve(0.0015, "g_", strict));
        assertMiss(AdMobFloorTargetingMissReason.STRICT_SUFFIX_PARSE_FAILED, AdMobFloorTargetingResolver.INSTANCE.resolve(0.0015, "g_high", strict));
    }

    @Test
    public void floorTargetingValue() {
        // Built only for its setup; the instance is never used.
        new Providers("{\"ad_platforms\": [\"ADMOB\"], \"max_sdk_key\": \"k\"}");
        // The floor goes to AdMob as eCPM with two decimals, rounded half up, without trailing zeros ("20", not "2E+1").
        double[] floors = {0.02, 0.0012345, 0.0};
        String[] targeted = {"20", "1.23", "0"};
        for (int i = 0; i < floors.length; i++) {
            // Loaded directly, outside any engine, with config index i.
            AdMobInterstitialAd ad = new AdMobInterstitialAd(RuntimeEnvironment.getApplication(), new AdConfig(i, UNIT + "000000000" + i, null,
                    false, null, null, null, null));
            List<FusionAd> loaded = new ArrayList<>();
            ad.setListener(Providers.recorder(new ArrayList<>(), loaded));
            // The floor rides in the load parameters as revenue per impression.
            ad.load(new AdLoadParams(floors[i]));
            Dart.idle();
            assertEquals("floor_" + targeted[i], loaded.get(0).getWaterfallName());
        }
    }

    /**
     * Every miss also sets the revenue override to 0.00001.
     */
    private static void assertMiss(AdMobFloorTargetingMissReason reason, AdMobFloorTargetingResult result) {
        assertEquals(reason, result.getMissReason());
        assertEquals(0.00001, result.getRevenueOverride(), 0);
    }
}
