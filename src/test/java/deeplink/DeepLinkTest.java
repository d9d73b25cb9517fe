/*
 * Robolectric tests that start the app through the Dart harness and drive its deep-link plugin
 * over a method channel. The tests cover four paths: setters that reject blank values, short links
 * built and resolved against a local short-link service, a DNS fallback lookup, and link intents
 * forwarded to Dart. Link intents arrive either at launch, by later delivery, or through the
 * router activity, and reach Dart on the link channel and, for plain deep links, the navigator
 * channel. Each test builds its own harness, so only the service and the static config maps
 * cleared in the setup are shared between tests.
 */
package deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.config.AdSdkConfig;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import app.deeplink.DeepLinkNetwork;
import guru.core.dynamiclinks.data.api.dns.CustomDns;
import guru.core.dynamiclinks.ui.GuruDynamicLinkRouterActivity;
import io.flutter.plugin.common.FlutterException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.shortlink.ShortLinkServer;
import start.Dart;
import sudoku.puzzle.free.game.brain.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * Channel used both for the plugin's method calls and for the link events the plugin sends
     * back to Dart.
     */
    private static final String CH = "guru_dynamiclink";
    /**
     * Channel on which the program's navigate messages to Dart are recorded.
     */
    private static final String NAV = "sudoku.puzzle.game.channels.NAVIGATOR";

    /**
     * The headers map and the secret-parameter map are static, so they are cleared before every
     * test so that values left by an earlier test are not seen by the next one.
     */
    @Before
    public void service() throws Exception {
        ShortLinkServer.start();
        AdSdkConfig.getHeaders().clear();
        AdSdkConfig.secretParams.getValue().clear();
    }

    /** The error code of a call that fails, the message after a colon. */
    private static String error(Dart dart, String method, Map<String, Object> args) {
        try {
            // A call that succeeds returns "replied " plus its value, so an assertion that expects
            // an error code fails on that text instead of throwing out of the test.
            return "replied " + dart.call(CH, method, args);
        } catch (FlutterException e) {
            // Builds the text that the assertions match, e.g. "BUILD_SHORT_LINK_FAILED: bad
            // signature" for the mismatched key.
            return e.code + ": " + e.getMessage();
        }
    }

    @Test
    public void settersRejectBlankValues() {
        // Starting with a null intent is a cold launch with no link.
        Dart dart = new Dart(null).start(null);
        // a launch without a link sends nothing to Dart
        assertTrue(dart.sent(CH).isEmpty());
        // A lone space counts as blank, the same as an empty string.
        assertTrue(error(dart, "setDeviceId", Map.of("deviceId", " ")).startsWith("DEVICE_ID_ERROR"));
        // An empty map means the uid key is absent, which is reported the same way as a blank
        // value.
        assertTrue(error(dart, "setUid", Map.of()).startsWith("UID_ERROR"));
        assertTrue(error(dart, "setAppId", Map.of("appId", "")).startsWith("APP_ID_ERROR"));
        assertTrue(error(dart, "setAccessToken", Map.of("accessToken", "")).startsWith("ACCESS_TOKEN_ERROR"));
        assertTrue(error(dart, "setSecretKey", Map.of("secretKey", "")).startsWith("SECRET_KEY_ERROR"));
        // isDebug echoes the flag back and switches the network singleton's debug mode.
        assertEquals(true, dart.call(CH, "isDebug", Map.of("isDebug", true)));
        assertTrue(DeepLinkNetwork.INSTANCE.getDebugMode());
        // The singleton outlives this test, so debug mode is switched off again here.
        dart.call(CH, "isDebug", Map.of("isDebug", false));
    }

    @Test
    public void buildsAndResolvesShortLinksThroughTheService() {
        Dart dart = new Dart(null).start(null);
        // no app id yet: the request stops before the service
        assertTrue(error(dart, "buildShortLink", Map.of("link", "app://a")).contains("AppId not set or empty"));
        // Device id, app id and secret key are all set before the first successful build; the key
        // signs the request.
        dart.call(CH, "setDeviceId", Map.of("deviceId", "device-1"));
        dart.call(CH, "setAppId", Map.of("appId", "demo-app"));
        dart.call(CH, "setSecretKey", Map.of("secretKey", "demo-secret"));
        // The link has a query and a space, so the check at the next step proves the link
        // round-trips unchanged.
        String link = "app://challenge?id=7&from=a b";
        // The reply is a map, and only its shortLink entry is passed on.
        Object shortLink = ((Map<?, ?>) dart.call(CH, "buildShortLink", Map.of("link", link))).get("shortLink");
        assertEquals(Map.of("link", link), dart.call(CH, "getDynamicLink", Map.of("dynamicLink", shortLink)));
        // An unknown short path resolves to null, not to an error.
        assertNull(dart.call(CH, "getDynamicLink", Map.of("dynamicLink", "https://shortlink.test/s/none")));
        // An empty link fails at the service even when the device id, app id and key are set.
        assertTrue(error(dart, "buildShortLink", Map.of("link", "")).startsWith("BUILD_SHORT_LINK_FAILED"));
        // signed with a key the service doesn't hold for this app
        dart.call(CH, "setSecretKey", Map.of("secretKey", "other"));
        assertEquals("BUILD_SHORT_LINK_FAILED: bad signature", error(dart, "buildShortLink", Map.of("link", link)));
        // After the key change, even the link built earlier no longer resolves.
        assertNull(dart.call(CH, "getDynamicLink", Map.of("dynamicLink", shortLink)));
    }

    @Test
    public void dnsFallbackAsksTheResolverSetting() throws Exception {
        CustomDns dns = new CustomDns(RuntimeEnvironment.getApplication());
        // The lookup is expected to answer shortlink.test with the loopback address, where the
        // test service listens.
        assertEquals(List.of(InetAddress.getByName("127.0.0.1")), dns.lookupByGoogleDns("shortlink.test"));
        // A host with no answer surfaces as UnknownHostException, not as an empty list.
        assertThrows(UnknownHostException.class, () -> dns.lookupByGoogleDns("nowhere.test"));
    }

    @Test
    public void linkIntentsReachDart() {
        // The launch intent's data URI is sent once as onDeepLinkSuccess and once as a navigate
        // request.
        Dart dart = new Dart(null).start(Dart.intent("{\"data\": \"app://daily\"}"));
        assertEquals(List.of(List.of("onDeepLinkSuccess", "app://daily")), dart.sent(CH));
        assertEquals(List.of(List.of("navigate", Map.of("uri", "app://daily"))), dart.sent(NAV));
        // A short-link intent carries its link in extras: uri, v and ct become link, version and
        // click_timestamp in the event map.
        dart.deliver(new Intent(Intent.ACTION_VIEW).putExtra("source", "shortlink").putExtra("uri", "app://c?id=1")
                .putExtra("v", "2").putExtra("ct", 1700000000000L));
        assertEquals(List.of("onLinkSuccess", Map.of("link", "app://c?id=1", "version", "2", "click_timestamp", 1700000000000L)),
                dart.sent(CH).get(1));
        // The short-link delivery adds no navigate message; the count stays at the one from
        // launch.
        assertEquals(1, dart.sent(NAV).size());
    }

    @Test
    public void routerHandsTheLinkToMainActivity() {
        Dart dart = new Dart(null).start(null);
        // A browsable VIEW intent with the app's own scheme, plus an extra that must survive the
        // hand-off.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sudoku.puzzle.free.game.brain://shop"))
                .addCategory(Intent.CATEGORY_BROWSABLE).putExtra("from", "browser");
        // The manifest resolves the intent to the router rather than to the main activity.
        assertEquals(GuruDynamicLinkRouterActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // setup() runs the router through its lifecycle, during which it starts the main activity
        // and finishes itself.
        Activity router = Robolectric.buildActivity(GuruDynamicLinkRouterActivity.class, link).setup().get();
        Intent handed = shadowOf(router).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), handed.getComponent().getClassName());
        assertEquals("browser", handed.getStringExtra("from"));
        assertTrue(router.isFinishing());
        // Delivering the forwarded intent reports the full custom-scheme URI to Dart.
        dart.deliver(handed);
        assertEquals(List.of(List.of("onDeepLinkSuccess", "sudoku.puzzle.free.game.brain://shop")), dart.sent(CH));
    }
}
