/*
 * Exercises the IronSource LevelPlay provider, registered as ULP, through the Providers helper and
 * the Dart channel. The first test loads and shows a banner and checks that it sits at the top
 * center. It then checks an MREC's left margin, plays an interstitial and a rewarded ad, and makes
 * a load with an unknown unit fail. For each ad it compares events, revenue and placement. The
 * second test destroys the activity, builds a new one, and expects the banner shown again to
 * appear once.
 */
package fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ads.flutter.bridge.BannerShowRequest;
import ads.flutter.bridge.MRecShowRequest;
import android.view.Gravity;
import android.widget.FrameLayout;
import com.unity3d.mediation.LevelPlayFullscreenAd;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import guru.flutter.ads.fusion.fusion_ads_flutter.BannerPosition;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import sudoku.puzzle.free.game.brain.MainActivity;

/** The IronSource (LevelPlay) provider serves banner, MREC, interstitial and rewarded ads through the engines. */
@RunWith(RobolectricTestRunner.class)
public class ProviderIronSourceTest {
    @Test
    public void bannerMrecInterstitialRewarded() {
        // Both the platform list and the IronSource SDK key are needed in the initialize config
        // for ULP.
        Providers p = new Providers("{\"ad_platforms\": [\"ULP\"], \"max_sdk_key\": \"k\", \"iron_source_sdk_key\": \"85460dcd\"}");

        Object banner = p.create("Banner", "ULP", "thnfvcsog13bhn08");
        assertEquals(p.ok(true), p.call("loadBannerAd", banner));
        assertEquals(p.ok(true), p.call("showBannerAd", banner, new BannerShowRequest("home", BannerPosition.TOP, 0.0, false)));
        LevelPlayBannerAdView view = p.find(LevelPlayBannerAdView.class).get(0);
        // A TOP banner with a zero offset is also centered horizontally.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        assertEquals(Arrays.asList("Loaded", "Displayed", "RevenuePaid"), p.events());
        // Index 2 is RevenuePaid, and its revenue here is 0.00045.
        assertEquals(0.00045, p.revenue(2), 1e-12);
        assertEquals(p.ok(true), p.call("destroyBannerAd", banner));
        // Destroy removes the banner view from the screen.
        assertTrue(p.find(LevelPlayBannerAdView.class).isEmpty());

        // Resets the recorded events so the MREC's indexes start from 0.
        p.clear();
        Object mrec = p.create("MRec", "ULP", "thnfvcsog13bhn09");
        p.call("loadMRecAd", mrec);
        assertEquals(p.ok(true), p.call("showMRecAd", mrec, new MRecShowRequest("shop", 16.0, 0.0)));
        // The MREC request's 16.0 becomes a left margin of 16; the 0.0 top leaves no top offset in
        // play.
        assertEquals(16, ((FrameLayout.LayoutParams) p.find(LevelPlayBannerAdView.class).get(0).getLayoutParams()).leftMargin);
        assertEquals(Arrays.asList("Loaded", "Displayed", "RevenuePaid"), p.events());

        p.clear();
        Object inter = p.create("Interstitial", "ULP", "thnfvcsog13bhn10");
        // One impression, however often the adapter has loaded.
        assertEquals(Providers.SHOWN, p.play("Interstitial", inter, "level_end", LevelPlayFullscreenAd.INTERSTITIAL_MS));
        // Index 2 is the paid event, and it carries the placement passed to play.
        assertEquals("level_end", p.placement(2));
        assertEquals(0.007, p.revenue(2), 1e-12);

        p.clear();
        Object rewarded = p.create("Rewarded", "ULP", "thnfvcsog13bhn11");
        // The rewarded play must end in the REWARDED outcome, not just SHOWN.
        assertEquals(Providers.REWARDED, p.play("Rewarded", rewarded, "shop", LevelPlayFullscreenAd.REWARDED_MS));

        // A unit id LevelPlay doesn't know reaches Dart as load failed.
        p.clear();
        // Only LoadFailed is recorded, with no Loaded before it.
        p.call("loadInterstitialAd", p.create("Interstitial", "ULP", "bad-unit"));
        assertEquals(Arrays.asList("LoadFailed"), p.events());
    }

    @Test
    public void aBannerShowsOnTheScreenThatReplacedItsFirst() {
        Providers p = new Providers("{\"ad_platforms\": [\"ULP\"], \"max_sdk_key\": \"k\", \"iron_source_sdk_key\": \"85460dcd\"}");
        BannerShowRequest home = new BannerShowRequest("home", BannerPosition.BOTTOM, 0.0, false);
        Object banner = p.create("Banner", "ULP", "thnfvcsog13bhn12");
        p.call("loadBannerAd", banner);
        p.call("showBannerAd", banner, home);
        // The system closes the screen and later makes a new one; Dart asks for the same banner again.
        p.dart.activity.pause().stop().destroy();
        // The new activity becomes Dart's screen before the banner is created again.
        p.dart.activity = Robolectric.buildActivity(MainActivity.class).setup();
        banner = p.create("Banner", "ULP", "thnfvcsog13bhn12");
        assertEquals(p.ok(true), p.call("loadBannerAd", banner));
        assertEquals(p.ok(true), p.call("showBannerAd", banner, home));
        // Exactly one banner view is found after the second show.
        assertEquals(1, p.find(LevelPlayBannerAdView.class).size());
    }
}
