/*
 * Drives the guru_applovin_flutter method channel as Dart would, and checks both the replies and
 * the calls that native code sends back on the same channel. call turns a FlutterException into
 * its code, so each assertion compares either a result or an error code with one assertEquals.
 * events reads the arguments of those native-to-Dart calls by method name. The tests cover
 * initialize and the SDK settings it applies, consent gathering, the life cycles of interstitial
 * and rewarded ads, and banner and MREC views placed in the activity's content. Dart.advance is
 * called where a later callback, such as an ad closing or a reward, must have fired.
 */
package applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.amazon.device.ads.AdRegistration;
import com.applovin.mediation.MaxDebuggerActivity;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.inmobi.sdk.InMobiSdk;
import com.mobilefuse.sdk.MobileFuseTargetingData;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.tradplus.ads.base.network.TPSettingManager;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import start.Dart;

/** The guru_applovin_flutter channel over the AppLovin MAX stand-in; each ad's events come back on it. */
@RunWith(RobolectricTestRunner.class)
public class ApplovinPluginTest {
    private static final String CH = "guru_applovin_flutter";

    /**
     * An error code is returned in place of a result, so a test can assert on either the same way.
     */
    private static Object call(Dart dart, String method, Object args) {
        try {
            return dart.call(CH, method, args);
        } catch (FlutterException e) {
            return e.code;
        }
    }

    /** The arguments of each call that native code made to Dart with this method name. */
    private static List<Map<?, ?>> events(Dart dart, String method) {
        return dart.sent(CH, method);
    }

    /**
     * For tests that need the SDK running before any ad call. An initialize with only a key must
     * answer true.
     */
    private static Dart initialized() {
        Dart dart = new Dart(null).start(null);
        assertEquals(true, call(dart, "initialize", Map.of("max_sdk_key", "key")));
        return dart;
    }

    @Test
    public void initializeOnceAndTheSdkSettings() {
        // A new Dart is used without initialize, to show that consent and device queries already
        // work.
        Dart dart = new Dart(null).start(null);
        AppLovinSdk sdk = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication());
        // Consent starts false, and afterAcceptPrivacy sets it to true.
        assertEquals(false, call(dart, "hasUserConsent", null));
        assertEquals(true, call(dart, "afterAcceptPrivacy", null));
        assertEquals(true, call(dart, "hasUserConsent", null));
        assertEquals(false, call(dart, "isTablet", null));
        // With isTablet false, the banner size is expected to be exactly this map.
        assertEquals(Map.of("width", -1.0, "height", 50.0), call(dart, "getBannerAdSize", null));

        // A blank key fails and leaves the SDK to a later, valid initialize.
        assertEquals("maxSdkKey invalid", call(dart, "initialize", Map.of("max_sdk_key", " ")));
        assertFalse(sdk.isInitialized());
        // Besides the key, this initialize passes a user id, debug mode, ids for other ad SDKs, a
        // store URL, a UID2 token and a segments JSON.
        assertEquals(true, call(dart, "initialize", Map.of("max_sdk_key", "key", "debug_mode", true, "user_id", "u1",
                "amazon_appId", "amazon-app", "pubmatic_store_url", "https://store.example/app", "uid2_token", "uid2-a",
                "segments", "{\"segments\": [{\"k\": 1, \"v\": [2, 3]}, {\"k\": 0, \"v\": [1]}, {\"k\": 4}]}")));
        assertTrue(sdk.isInitialized());
        assertTrue(MobileAds.isInitialized(RuntimeEnvironment.getApplication()));
        assertEquals("u1", sdk.getSettings().getUserIdentifier());
        // debug_mode turns on verbose logging, and the SDK is also muted.
        assertTrue(sdk.getSettings().isMuted() && sdk.getSettings().isVerboseLoggingEnabled());
        // Of the three segments in the JSON only one reaches the SDK, the one with values 2 and 3.
        // The entry with key 0 and the one without a values array are not applied.
        assertEquals(1, sdk.getInitializationConfiguration().getSegmentCollection().getSegments().size());
        assertEquals(List.of(2, 3), sdk.getInitializationConfiguration().getSegmentCollection().getSegments().get(0).getValues());
        assertTrue(AdRegistration.isInitialized());
        // The store URL reaches OpenWrapSDK's application info unchanged.
        assertEquals("https://store.example/app", OpenWrapSDK.getApplicationInfo().getStoreURL().toString());
        // A second initialize answers at once.
        assertEquals(true, call(dart, "initialize", Map.of("max_sdk_key", "other")));
        // The SDK keeps the first key, and the second initialize's key is ignored.
        assertEquals("key", sdk.getInitializationConfiguration().getSdkKey());

        assertEquals(true, call(dart, "setDebugMode", Map.of("debug_mode", false)));
        // setDebugMode false turns verbose logging back off.
        assertFalse(sdk.getSettings().isVerboseLoggingEnabled());
        // One updateUid2Token call pushes the token to each of the four SDKs checked below.
        assertEquals(true, call(dart, "updateUid2Token", Map.of("uid2_token", "uid2-b")));
        assertEquals("uid2-b", InMobiSdk.getPublisherProvidedUnifiedId().optString("uidapi.com"));
        assertEquals("uid2-b", OpenWrapSDK.getExternalUserIds().get(0).getId());
        assertEquals("uid2-b", TPSettingManager.getInstance().getUserDataInfo().getAdvertisingToken());
        assertEquals("uid2-b", MobileFuseTargetingData.getExtendedUserId("uidapi.com"));
        // openDebugger starts MaxDebuggerActivity, seen as the next started activity.
        assertEquals(true, call(dart, "openDebugger", null));
        assertEquals(MaxDebuggerActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gatherConsentInitializesOnceTheUserHasAnswered() {
        Dart dart = new Dart(null).start(null);
        List<Object> replies = new ArrayList<>();
        StandardMethodCodec codec = StandardMethodCodec.INSTANCE;
        // The call is dispatched by hand so its reply can be captured and counted.
        ByteBuffer message = codec.encodeMethodCall(new MethodCall("gatherConsentAndInitialize",
                Map.of("debug_geography", 1, "test_device_id", "TEST", "max_sdk_key", "key")));
        // rewind resets the reply buffer's position to zero before the envelope is decoded.
        dart.engine.getDartExecutor().dispatchFromDart(CH, message, r -> replies.add(codec.decodeEnvelope((ByteBuffer) r.rewind())));
        Dart.idle();
        // No reply is sent while the consent form is still open.
        assertTrue(replies.isEmpty());
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Clicking the form's positive button lets the call answer true and initialize the SDK.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dart.idle();
        assertEquals(List.of(true), replies);
        assertTrue(AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).isInitialized());
        // Fifteen seconds later there is still exactly one reply, so the call is answered only
        // once.
        Dart.advance(15000);
        assertEquals(1, replies.size());
    }

    @Test
    public void interstitialAndRewardedAds() {
        Dart dart = new Dart(null).start(null);
        // Loaded once the SDK has started.
        assertEquals(true, call(dart, "loadInterstitialAd", Map.of("id", 11, "adUnitId", "00000000000000a1")));
        // The asserted state right after a load made before initialize is 1.
        assertEquals(1, call(dart, "getInterstitialAdState", Map.of("id", 11)));
        assertEquals(true, call(dart, "initialize", Map.of("max_sdk_key", "key", "amazon_appId", "amazon-app")));
        // The ad counts as loaded only once initialize has run.
        assertEquals(true, call(dart, "isInterstitialAdLoaded", Map.of("id", 11)));
        // Loading with adAmazonSlotId reports network name APS in the second onAdLoaded event.
        assertEquals(true, call(dart, "loadInterstitialAd", Map.of("id", 12, "adUnitId", "00000000000000a2", "adAmazonSlotId", "slot")));
        assertEquals("APS", events(dart, "onAdLoaded").get(1).get("ad_network_name"));

        // One fullscreen ad at a time; the ad is used up when closed.
        assertEquals(true, call(dart, "showInterstitialAd", Map.of("id", 11, "placement", "level_end")));
        // Showing 12 while 11 is on screen still answers true, but it is reported through
        // onAdDisplayFailed with code -23.
        assertEquals(true, call(dart, "showInterstitialAd", Map.of("id", 12)));
        assertEquals(-23, events(dart, "onAdDisplayFailed").get(0).get("errorCode"));
        // The placement passed to show comes back as ad_placement.
        assertEquals("level_end", events(dart, "onAdDisplayed").get(0).get("ad_placement"));
        // The revenue payload is JSON text that includes the ad unit id.
        assertTrue(events(dart, "onAdRevenuePaid").get(0).get("payload").toString().contains("\"adunit_id\":\"00000000000000a1\""));
        // While 11 is displayed, its asserted state is 4.
        assertEquals(4, call(dart, "getInterstitialAdState", Map.of("id", 11)));
        // Advancing five seconds lets the shown ad close and send onAdHidden with its id.
        Dart.advance(5000);
        assertEquals(11, events(dart, "onAdHidden").get(0).get("id"));
        // An interstitial sends no onUserRewarded.
        assertTrue(events(dart, "onUserRewarded").isEmpty());
        assertEquals(false, call(dart, "isInterstitialAdLoaded", Map.of("id", 11)));
        // A closed ad is used up, so showing it again answers ad_not_loaded, while 12 can now be
        // shown.
        assertEquals("ad_not_loaded", call(dart, "showInterstitialAd", Map.of("id", 11)));
        assertEquals(true, call(dart, "showInterstitialAd", Map.of("id", 12)));
        // After dispose the ad is gone entirely, so its state query answers ad_not_found instead
        // of a state.
        assertEquals(true, call(dart, "disposeInterstitialAd", Map.of("id", 12)));
        assertEquals("ad_not_found", call(dart, "getInterstitialAdState", Map.of("id", 12)));
        Dart.advance(5000);
        // The ad unit id "bad" answers true but reports onAdLoadFailed with code -5603, and its
        // asserted state is 2.
        assertEquals(true, call(dart, "loadInterstitialAd", Map.of("id", 13, "adUnitId", "bad")));
        assertEquals(-5603, events(dart, "onAdLoadFailed").get(0).get("errorCode"));
        assertEquals(2, call(dart, "getInterstitialAdState", Map.of("id", 13)));

        assertEquals(true, call(dart, "loadRewardedVideoAd", Map.of("id", 21, "adUnitId", "00000000000000b1")));
        assertEquals(true, call(dart, "loadRewardedVideoAd", Map.of("id", 22, "adUnitId", "00000000000000b2")));
        // Only 21 is shown. After 15 seconds it has sent onUserRewarded and its state is 5, while
        // 22, never shown, is at 3.
        assertEquals(true, call(dart, "showRewardedVideoAd", Map.of("id", 21, "placement", "bonus")));
        Dart.advance(15000);
        assertEquals(21, events(dart, "onUserRewarded").get(0).get("id"));
        assertEquals(5, call(dart, "getRewardedAdState", Map.of("id", 21)));
        assertEquals(3, call(dart, "getRewardedAdState", Map.of("id", 22)));
        assertEquals(true, call(dart, "disposeRewardedAd", Map.of("id", 22)));
        // A second dispose of the same id answers ad_not_found.
        assertEquals("ad_not_found", call(dart, "disposeRewardedAd", Map.of("id", 22)));

        // Without an id each ad method answers no_hash_id, once.
        for (String method : List.of("loadInterstitialAd", "isInterstitialAdLoaded", "showInterstitialAd", "disposeInterstitialAd",
                "getInterstitialAdState", "loadRewardedVideoAd", "showRewardedVideoAd", "disposeRewardedAd", "getRewardedAdState",
                "loadBannerAd", "showBannerAd", "hideBannerAd", "disposeBannerAd", "loadMrecAd", "showMrecAd", "hideMrecAd", "disposeMrecAd")) {
            // Each call carries only adUnitId, so no ad can be looked up by id.
            assertEquals(method, "no_hash_id", call(dart, method, Map.of("adUnitId", "00000000000000a1")));
        }
    }

    @Test
    public void bannerAndMrecAds() {
        Dart dart = initialized();
        // Banner and MREC views are added as children of the activity's content frame.
        ViewGroup content = dart.activity.get().findViewById(android.R.id.content);
        assertEquals(true, call(dart, "loadBannerAd", Map.of("id", 31, "adUnitId", "00000000000000c1", "placement", "home")));
        assertEquals(true, call(dart, "loadBannerAd", Map.of("id", 32, "adUnitId", "00000000000000c2")));
        assertEquals(true, call(dart, "loadMrecAd", Map.of("id", 33, "adUnitId", "00000000000000c3")));
        assertEquals(true, call(dart, "loadMrecAd", Map.of("id", 34, "adUnitId", "00000000000000c4")));
        // The four loads give one onAdLoaded and one onAdRevenuePaid each.
        assertEquals(4, events(dart, "onAdLoaded").size());
        assertEquals(4, events(dart, "onAdRevenuePaid").size());

        // Position 0 with offset 8.0 puts banner 31 at top centre with a top margin of 8. Banner
        // 32, which has no position, goes to bottom centre.
        assertEquals(true, call(dart, "showBannerAd", Map.of("id", 31, "position", 0, "offset", 8.0)));
        assertEquals(true, call(dart, "showBannerAd", Map.of("id", 32)));
        // The MREC's vertical offset of 20.0 becomes a top margin of 20.
        assertEquals(true, call(dart, "showMrecAd", Map.of("id", 33, "horizontalOffset", 10.0, "verticalOffset", 20.0)));
        // Ad views are collected in child order, which is the order they were shown: 31, 32, then
        // 33.
        List<MaxAdView> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaxAdView) {
                views.add((MaxAdView) content.getChildAt(i));
            }
        }
        assertEquals(3, views.size());
        FrameLayout.LayoutParams top = (FrameLayout.LayoutParams) views.get(0).getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, top.gravity);
        assertEquals(8, top.topMargin);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) views.get(1).getLayoutParams()).gravity);
        assertEquals(20, ((FrameLayout.LayoutParams) views.get(2).getLayoutParams()).topMargin);
        // A click on the view reaches Dart as onAdClicked with the ad's id.
        views.get(0).performClick();
        assertEquals(31, events(dart, "onAdClicked").get(0).get("id"));

        // Hiding and showing switch the view between GONE and VISIBLE and keep it attached.
        assertEquals(true, call(dart, "hideBannerAd", Map.of("id", 31)));
        assertEquals(View.GONE, views.get(0).getVisibility());
        assertEquals(true, call(dart, "showBannerAd", Map.of("id", 31)));
        assertEquals(View.VISIBLE, views.get(0).getVisibility());
        assertEquals(true, call(dart, "hideMrecAd", Map.of("id", 33)));
        // Disposing the MREC detaches its view, and a later show of the same id answers
        // ad_not_loaded.
        assertEquals(true, call(dart, "disposeMrecAd", Map.of("id", 33)));
        assertNull(views.get(2).getParent());
        assertEquals("ad_not_loaded", call(dart, "showMrecAd", Map.of("id", 33)));
        assertEquals(true, call(dart, "disposeBannerAd", Map.of("id", 32)));
        // A second dispose answers ad_not_found.
        assertEquals("ad_not_found", call(dart, "disposeBannerAd", Map.of("id", 32)));

        // The activity going away takes the banners' and MRECs' views with it; they show again in the next one.
        assertEquals(true, call(dart, "showMrecAd", Map.of("id", 34)));
        // The last child is the view of MREC 34, which was just shown.
        MaxAdView mrec = (MaxAdView) content.getChildAt(content.getChildCount() - 1);
        dart.activity.pause().stop().destroy();
        // After destroy, banner 31's view and MREC 34's view both have no parent.
        assertNull(views.get(0).getParent());
        assertNull(mrec.getParent());
    }
}
