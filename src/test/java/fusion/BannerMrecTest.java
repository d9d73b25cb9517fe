/*
 * Robolectric tests for the banner and MREC engines of the ads host API, driven by raw pigeon
 * messages on the Mock platform. Before each test the program is started, the platform event
 * stream is subscribed, and the SDK is initialized with a Mock profile, because engines need an
 * initialized SDK. call() sends a method's arguments as a list, and replies come back as lists:
 * success is a one-element list and failure starts with an error code. Engine ids come from create
 * replies and are passed back to every later call. The banner test checks state transitions, the
 * placed view found in the activity's view tree, and the names of events sent on the stream.
 */
package fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ads.flutter.bridge.BannerShowRequest;
import ads.flutter.bridge.FusionAdsPlatformAdDisplayed;
import ads.flutter.bridge.FusionAdsPlatformAdLoaded;
import ads.flutter.bridge.FusionAdsPlatformAdRevenuePaid;
import ads.flutter.bridge.MRecShowRequest;
import ads.mock.MockBannerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import guru.flutter.ads.fusion.fusion_ads_flutter.BannerPosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.Dart;

/** Banner and MREC engines on the Mock platform, through the program's own start. */
@RunWith(RobolectricTestRunner.class)
public class BannerMrecTest {
    /**
     * Each host method's channel is this prefix plus the method name.
     */
    private static final String API = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.";
    private static final String EVENTS = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsPlatformEventChannel.fusionAdPlatformEvents";

    /**
     * A fresh harness per test, set in start().
     */
    private Dart dart;

    @Before
    public void start() {
        dart = new Dart(null).start(null);
        // Subscribing before initialize means every event from the first load onward is recorded.
        dart.listen(EVENTS, null);
        // The profile's only platform is MOCK, matching the platform in each engine config made by
        // id().
        call("initialize", "{\"ad_platforms\": [\"MOCK\"], \"max_sdk_key\": \"key\"}");
    }

    private Object call(String method, Object... args) {
        // With no arguments the message is null rather than an empty list.
        return dart.message(API + method, args.length == 0 ? null : Arrays.asList(args));
    }

    private Object id(String create, String unit) {
        // Creates a strategy-0 engine for the given Mock unit; element 0 of the success reply is
        // the new engine id.
        return ((List<?>) call(create, "{\"strategy\": 0, \"config\": {\"ad_platform\": \"MOCK\", \"ad_unit_id\": \"" + unit + "\"}}")).get(0);
    }

    private static Object ok(Object value) {
        // Builds an expected success reply, e.g. ok(true) equals the reply [true].
        return Collections.singletonList(value);
    }

    private List<MockBannerView> bannerViews() {
        List<MockBannerView> views = new ArrayList<>();
        // The search starts at the decor view, so a banner attached anywhere in the window is
        // found.
        collect(dart.activity.get().getWindow().getDecorView(), views);
        return views;
    }

    /**
     * Depth-first walk that stops at a banner view and descends into every other view group.
     */
    private static void collect(View view, List<MockBannerView> into) {
        if (view instanceof MockBannerView) {
            into.add((MockBannerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (Object event : dart.sent(EVENTS)) {
            // Shortens the event class name, e.g. FusionAdsPlatformAdLoaded to "Loaded".
            names.add(event.getClass().getSimpleName().replace("FusionAdsPlatformAd", ""));
        }
        return names;
    }

    @Test
    public void banner() {
        Object id = id("createBannerAd", "mock-banner");
        Object other = id("createBannerAd", "mock-banner-2");
        assertNotEquals(id, other);
        // A newly created banner engine reports idle.
        assertEquals(ok("idle"), call("getStateFromBannerAd", id));
        // Load needs initialize first.
        assertEquals(ok(false), call("loadBannerAd", id));
        assertEquals(ok(null), call("initializeBannerAd", id));
        assertEquals(ok(true), call("loadBannerAd", id));
        // A loaded banner that has not been shown reports hidden.
        assertEquals(ok("hidden"), call("getStateFromBannerAd", id));

        // Placement "home", top position, vertical offset 20.
        assertEquals(ok(true), call("showBannerAd", id, new BannerShowRequest("home", BannerPosition.TOP, 20.0, false)));
        assertEquals(ok("showing"), call("getStateFromBannerAd", id));
        List<MockBannerView> views = bannerViews();
        assertEquals(1, views.size());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) views.get(0).getLayoutParams();
        // Top placement becomes top gravity, centered horizontally.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, lp.gravity);
        // The request's offset of 20.0 is applied as a translation of 20 pixels.
        assertEquals(20f, views.get(0).getTranslationY(), 0f);
        // Load sends Loaded; show sends Displayed and then RevenuePaid, in that order.
        assertEquals(Arrays.asList("Loaded", "Displayed", "RevenuePaid"), eventNames());
        // Index 1 is the Displayed event, which carries the show request's placement.
        assertEquals("home", ((FusionAdsPlatformAdDisplayed) dart.sent(EVENTS).get(1)).getAd().getData().get("placement"));
        // A new orientation reaches the loaded banner, which rebuilds its view and shows it again.
        assertEquals(ok(null), call("updateOrientation", 2));
        // After the orientation update, the banner in the window is a new view object.
        assertNotEquals(views.get(0), bannerViews().get(0));
        assertEquals(Arrays.asList("Loaded", "Displayed", "RevenuePaid", "Displayed", "RevenuePaid"), eventNames());
        // The old reference now points at the discarded view, so the list is fetched again.
        views = bannerViews();

        assertEquals(ok(true), call("hideBannerAd", id));
        assertEquals(ok("hidden"), call("getStateFromBannerAd", id));
        // Hiding keeps the view attached but sets it to GONE.
        assertEquals(View.GONE, views.get(0).getVisibility());
        assertEquals(ok(true), call("destroyBannerAd", id));
        assertEquals(ok("idle"), call("getStateFromBannerAd", id));
        // Destroy removes the view from the window.
        assertTrue(bannerViews().isEmpty());
        // The second engine was never initialized, so it is not destroyed.
        assertEquals(ok(false), call("destroyBannerAd", other));
        // An id that no engine has fails lookup with OBTAIN_FAILED as the first element of the
        // error reply.
        assertEquals("OBTAIN_FAILED", ((List<?>) call("getStateFromBannerAd", 42)).get(0));
    }

    @Test
    public void mrec() {
        Object id = id("createMRecAd", "mock-mrec");
        // Each create call gets a distinct id, even from the same unit type.
        assertNotEquals(id, id("createMRecAd", "mock-mrec-2"));
        assertEquals(ok(false), call("loadMRecAd", id));
        assertEquals(ok(null), call("initializeMRecAd", id));
        // Unlike the banner, an MREC engine still reports idle after initialize and only moves to
        // hidden once it has loaded.
        assertEquals(ok("idle"), call("getStateFromMRecAd", id));
        assertEquals(ok(true), call("loadMRecAd", id));
        assertEquals(ok("hidden"), call("getStateFromMRecAd", id));
        // The first event on the stream is the MREC's Loaded event.
        assertTrue(dart.sent(EVENTS).get(0) instanceof FusionAdsPlatformAdLoaded);

        // Placement "shop" with offsets 0.0 and 12.0.
        assertEquals(ok(true), call("showMRecAd", id, new MRecShowRequest("shop", 0.0, 12.0)));
        assertEquals(ok("showing"), call("getStateFromMRecAd", id));
        assertEquals(ok(true), call("hideMRecAd", id));
        assertEquals(ok("hidden"), call("getStateFromMRecAd", id));
        // Hide only acts while showing.
        assertEquals(ok(false), call("hideMRecAd", id));
        assertEquals(ok(true), call("destroyMRecAd", id));
        assertEquals(ok("idle"), call("getStateFromMRecAd", id));
        // An unknown id fails with OBTAIN_FAILED even though the show request is null.
        assertEquals("OBTAIN_FAILED", ((List<?>) call("showMRecAd", 42, null)).get(0));
    }
}
