package fusion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.ads.BidAd;
import com.facebook.biddingkit.gen.BidWithNotification;
import ads.flutter.bridge.UserRewardedEvent;
import ads.interstitial.InterstitialAd2;
import android.os.Looper;
import guru.ads.fusion.clientbidding.FusionBiddingAdsSdk;
import guru.ads.fusion.core.AdConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import start.Dart;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fusion bidding serves interstitial and rewarded ads from Facebook's client-side bid, through the engines. */
@RunWith(RobolectricTestRunner.class)
public class ProviderFusionBiddingTest {
    private static final String PROFILE = "{\"ad_platforms\": [\"FUSION_BIDDING\"], \"max_sdk_key\": \"k\", \"client_bidder_profiles\": "
            + "[{\"id\": \"FB\", \"default_timeout_ms\": 2000, \"config\": {\"app_id\": \"1234\", \"test_mode\": true}}]}";

    private static String unit(String unit, String placement, String extra) {
        return "{\"ad_platform\": \"FUSION_BIDDING\", \"ad_unit_id\": \"" + unit + "\", \"provider_config_key\": \"fusion_bidding\", "
                + "\"provider_config\": {\"bidders\": [{\"id\": \"FB\", \"config\": {\"placement_id\": \"" + placement + "\"}}]}" + extra + "}";
    }

    private static String lastOutcome() {
        List<BidWithNotification> bids = BidWithNotification.bids();
        return bids.get(bids.size() - 1).getOutcome();
    }

    /** An interstitial of the Fusion bidding provider itself, for one Facebook placement. */
    private static InterstitialAd2 interstitial(String unit, String placement) {
        return FusionBiddingAdsSdk.Companion.getInstance().createInterstitial(new AdConfig(7, unit, null, false, null,
                "fusion_bidding", Collections.singletonMap("bidders", Collections.singletonList(Map.of("id", "FB", "config", Map.of("placement_id", placement)))), null));
    }

    @Test
    public void interstitialAndRewardedFromTheFacebookBid() {
        Providers p = new Providers(PROFILE);

        // The winning bid (eCPM $5) is told it won; its ad loads with the bid and reports the bid price as revenue.
        Object inter = p.create("Interstitial", unit("fb-inter", "1234_5678", ""));
        assertEquals(Providers.SHOWN, p.play("Interstitial", inter, "level_end", BidAd.INTERSTITIAL_MS));
        assertEquals("win", lastOutcome());
        assertEquals(0.005, p.revenue(2), 1e-12);
        assertEquals("level_end", p.placement(2));
        assertEquals("FB", p.data(2).get("ad_platform"));

        p.clear();
        Object rewarded = p.create("Rewarded", unit("fb-rewarded", "1234_5679", ""));
        assertEquals(Providers.REWARDED, p.play("Rewarded", rewarded, "shop", BidAd.REWARDED_MS));
        assertEquals(0.009, p.revenue(2), 1e-12);
        assertEquals(1, ((UserRewardedEvent) p.event(3)).getReward().getData().get("reward_amount"));

        // A bid under the unit's floor (eCPM $6) is told it lost, and the load fails.
        p.clear();
        p.call("loadInterstitialAd", p.create("Interstitial", unit("fb-floor", "1234_5680", ", \"required_floor_price_ecpm\": 6.0")));
        assertEquals("loss", lastOutcome());
        assertEquals(Arrays.asList("LoadFailed"), p.events());

        // A load while an auction is pending supersedes it: only the latest auction bids, and only its ad loads.
        InterstitialAd2 ad = interstitial("fb-twice", "1234_5681");
        List<String> calls = new ArrayList<>();
        ad.setListener(Providers.recorder(calls, new ArrayList<>()));
        int before = BidWithNotification.bids().size();
        ad.load(null);
        ad.load(null);
        Dart.idle();
        assertEquals(before + 1, BidWithNotification.bids().size());
        assertEquals("win", lastOutcome());
        assertEquals(Collections.singletonList("onAdLoaded"), calls);

        // A placement the auction doesn't know gets no bid: load failed.
        p.clear();
        p.call("loadInterstitialAd", p.create("Interstitial", unit("fb-bad", "9999_1", "")));
        assertEquals(Arrays.asList("LoadFailed"), p.events());
    }

    @Test
    public void aBidStillOutstandingWhenItsAuctionIsSupersededLoses() {
        new Providers(PROFILE);
        InterstitialAd2 ad = interstitial("fb-late", "1234_5682");
        int before = BidWithNotification.bids().size();
        ad.load(null);
        // The first auction's bid comes back, and before the auction has heard it a new load supersedes the auction.
        for (int task = 0; task < 100 && BidWithNotification.bids().size() == before; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ad.load(null);
        Dart.idle();
        assertEquals(Arrays.asList("loss", "win"), Arrays.asList(BidWithNotification.bids().get(before).getOutcome(), lastOutcome()));
    }
}
