/*
 * Drives the MAX provider end to end through the Providers helper. One profile initializes the
 * SDK. A banner, an MREC, an interstitial, a rewarded and a fullscreen native engine are then each
 * created for their own unit and loaded, shown or played. The events sent back are checked by
 * name, revenue and placement. Between formats p.clear() moves the event mark, so each list and
 * each index below starts from that format's first event, and fullscreen play time comes from the
 * SDK class's timing constants.
 */
package fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ads.flutter.bridge.BannerShowRequest;
import ads.flutter.bridge.MRecShowRequest;
import android.view.Gravity;
import android.widget.FrameLayout;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import guru.flutter.ads.fusion.fusion_ads_flutter.BannerPosition;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The MAX provider serves banner, MREC, interstitial, rewarded and native ads through the engines. */
@RunWith(RobolectricTestRunner.class)
public class ProviderMaxTest {
    @Test
    public void bannerMrecInterstitialRewardedNative() {
        Providers p = new Providers("{\"ad_platforms\": [\"MAX\"], \"max_sdk_key\": \"key\", \"user_id\": \"u1\"}");
        AppLovinSdk sdk = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(sdk.isInitialized());
        // The user_id from the profile is expected to reach the SDK settings as its user
        // identifier.
        assertEquals("u1", sdk.getSettings().getUserIdentifier());

        Object banner = p.create("Banner", "MAX", "0123456789abcdef");
        assertEquals(p.ok(true), p.call("loadBannerAd", banner));
        assertEquals(p.ok(true), p.call("showBannerAd", banner, new BannerShowRequest("home", BannerPosition.BOTTOM, 4.0, false)));
        MaxAdView view = p.find(MaxAdView.class).get(0);
        // The BOTTOM position puts the view at the bottom of its frame and centers it
        // horizontally.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        // For a banner the revenue event comes before Displayed, unlike the fullscreen order in
        // Providers.SHOWN, so index 1 below is that RevenuePaid event.
        assertEquals(Arrays.asList("Loaded", "RevenuePaid", "Displayed"), p.events());
        assertEquals(0.0005, p.revenue(1), 1e-12);
        assertEquals(p.ok(true), p.call("destroyBannerAd", banner));
        // Destroying must take the view out of the window, not only stop it.
        assertTrue(p.find(MaxAdView.class).isEmpty());

        p.clear();
        Object mrec = p.create("MRec", "MAX", "0123456789abcde0");
        p.call("loadMRecAd", mrec);
        assertEquals(p.ok(true), p.call("showMRecAd", mrec, new MRecShowRequest("shop", 0.0, 30.0)));
        // The third value of the request, 30.0, is expected as a 30 pixel top margin.
        assertEquals(30, ((FrameLayout.LayoutParams) p.find(MaxAdView.class).get(0).getLayoutParams()).topMargin);
        assertEquals(Arrays.asList("Loaded", "RevenuePaid"), p.events());
        assertEquals(0.0015, p.revenue(1), 1e-12);

        p.clear();
        Object inter = p.create("Interstitial", "MAX", "0123456789abcde1");
        // play returns every event since the clear, so the whole load, show, close and reload
        // sequence must match. Index 2 is RevenuePaid, which carries the placement given to show.
        assertEquals(Providers.SHOWN, p.play("Interstitial", inter, "level_end", MaxFullscreenAdImpl.INTERSTITIAL_MS));
        assertEquals("level_end", p.placement(2));
        assertEquals(0.008, p.revenue(2), 1e-12);

        p.clear();
        Object rewarded = p.create("Rewarded", "MAX", "0123456789abcde2");
        assertEquals(Providers.REWARDED, p.play("Rewarded", rewarded, "shop", MaxFullscreenAdImpl.REWARDED_MS));

        p.clear();
        Object nativeAd = p.create("FullscreenNative", "MAX", "0123456789abcde3");
        assertEquals(p.ok(true), p.call("loadFullscreenNativeAd", nativeAd));
        // The native engine on this base relays the load (not yet the revenue paid).
        assertEquals("Loaded", p.events().get(0));

        // A unit id MAX doesn't know reaches Dart as load failed.
        p.clear();
        p.call("loadInterstitialAd", p.create("Interstitial", "MAX", "not-a-unit"));
        // Only the one failure event arrives; no Loaded follows within the call.
        assertEquals(Arrays.asList("LoadFailed"), p.events());
    }
}
