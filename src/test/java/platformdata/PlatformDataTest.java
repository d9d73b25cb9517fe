/*
 * Tests the platform data plugin on its method channel through the app's start. It covers
 * notification channels, package lookups, time zones, cutouts, screen-on and brightness, memory,
 * the advertising id, tablet detection, GDPR consent forms, age signals, and behavior once the
 * activity is gone. Most calls go through dart.call and return at once. Calls whose answer waits
 * for a consent form go through send and callLater, which let the test press the form's buttons
 * before reading the reply; error turns an error reply into its code.
 */
package platformdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.view.WindowManager;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import start.Dart;

/** The platform data plugin on app.guru.guru_platform_data, through the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PlatformDataTest {
    private static final String CHANNEL = "app.guru.guru_platform_data";

    private static Object error(Dart dart, String method, Object args) {
        try {
            // A call that succeeds returns a string naming its reply, so a failed assertion shows
            // what came back instead of a code.
            return "no error: " + dart.call(CHANNEL, method, args);
        } catch (FlutterException e) {
            return e.code;
        }
    }

    /** Sends a call whose reply waits for the user; the reply arrives after {@link #answerForm}. */
    private static AtomicReference<Object> callLater(Dart dart, String method, Object args) {
        AtomicReference<Object> reply = send(dart, method, args);
        // Running the main looper lets the plugin show its form; the reply stays null until the
        // form is answered.
        Dart.idle();
        return reply;
    }

    /** Sends a call and leaves the main looper alone: the plugin's work waits there. */
    private static AtomicReference<Object> send(Dart dart, String method, Object args) {
        AtomicReference<Object> reply = new AtomicReference<>();
        // Encodes the method call with the standard codec and hands it to the executor as if it
        // came from Dart. The reply callback rewinds the buffer so decodeEnvelope reads it from
        // the start.
        dart.engine.getDartExecutor().dispatchFromDart(CHANNEL,
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, args)),
                r -> reply.set(StandardMethodCodec.INSTANCE.decodeEnvelope((ByteBuffer) r.rewind())));
        return reply;
    }

    private static void answerForm(int button) {
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // Fails if the plugin never showed the form.
        assertTrue(form.isShowing());
        form.getButton(button).performClick();
        // Runs the work the button posts so the pending reply is set.
        Dart.idle();
    }

    @Test
    public void deviceWindowAndNotifications() {
        Dart dart = new Dart(null).start(null);
        assertEquals(true, dart.call(CHANNEL, "create_notification_channel",
                Map.of("channel_id", "daily", "importance", 2, "title", "Daily", "play_sound", true)));
        NotificationChannel channel = RuntimeEnvironment.getApplication()
                .getSystemService(NotificationManager.class).getNotificationChannel("daily");
        // Importance 2 is expected as IMPORTANCE_LOW, and play_sound true gives the channel a
        // sound.
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertNotNull(channel.getSound());
        // An empty channel_id is refused with no_channel_id.
        assertEquals("no_channel_id", error(dart, "create_notification_channel", Map.of("channel_id", "")));

        // One package is expected to be installed in the test environment and the other not.
        assertEquals(true, dart.call(CHANNEL, "is_app_installed", Map.of("package_name", "sudoku.puzzle.free.game.brain")));
        assertEquals(false, dart.call(CHANNEL, "is_app_installed", Map.of("package_name", "com.example.missing")));
        assertEquals(TimeZone.getDefault().getID(), dart.call(CHANNEL, "getLocalTimezone", null));
        assertTrue(((List<?>) dart.call(CHANNEL, "getAvailableTimezones", null)).contains("Europe/Paris"));
        // The default test screen has no cutout, so all insets are zero and there are no bounding
        // rects.
        assertEquals(Map.of("top", 0.0, "bottom", 0.0, "left", 0.0, "right", 0.0), dart.call(CHANNEL, "get_cutout_insets", null));
        assertEquals(List.of(), dart.call(CHANNEL, "get_cutout_bounding_rects", null));
        assertEquals(false, dart.call(CHANNEL, "is_cutout_screen", null));

        // Holds the window's attributes object from before the toggle; the flag check below reads
        // this same object after keep_screen_on.
        WindowManager.LayoutParams window = dart.activity.get().getWindow().getAttributes();
        dart.call(CHANNEL, "keep_screen_on", Map.of("on", true));
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(true, dart.call(CHANNEL, "is_kept_screen_on", null));
        dart.call(CHANNEL, "keep_screen_on", Map.of("on", false));
        assertEquals(false, dart.call(CHANNEL, "is_kept_screen_on", null));

        // Dart sends a whole brightness as an int.
        assertEquals(true, dart.call(CHANNEL, "set_brightness", Map.of("brightness", 0)));
        // The int 0 is accepted and read back as the double 0.0.
        assertEquals(0.0, dart.call(CHANNEL, "get_brightness", null));
        dart.call(CHANNEL, "set_brightness", Map.of("brightness", 0.25));
        assertEquals(0.25, dart.call(CHANNEL, "get_brightness", null));
        assertEquals(true, dart.call(CHANNEL, "reset_brightness", null));
        // Resetting clears the override, leaving BRIGHTNESS_OVERRIDE_NONE in the window
        // attributes.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                dart.activity.get().getWindow().getAttributes().screenBrightness, 0f);

        assertTrue(((Number) dart.call(CHANNEL, "get_total_physical_memory_mb", null)).longValue() > 0);
        String adId = (String) dart.call(CHANNEL, "get_google_ad_id", null);
        // The id is 36 characters long, and a second call returns the same one.
        assertEquals(36, adId.length());
        assertEquals(adId, dart.call(CHANNEL, "get_google_ad_id", null));
        assertEquals(false, dart.call(CHANNEL, "is_pad", null));
        assertNull(dart.call(CHANNEL, "get_observatory_uri", null));
        // get_battery_level is answered with that error code rather than a value.
        assertEquals("not impl!!!", error(dart, "get_battery_level", null));
    }

    @Test
    public void aSilentChannelHasNoSound() {
        Dart dart = new Dart(null).start(null);
        assertEquals(true, dart.call(CHANNEL, "create_notification_channel",
                Map.of("channel_id", "quiet", "importance", 3, "title", "Quiet", "play_sound", false)));
        // play_sound false leaves the channel with no sound.
        assertNull(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)
                .getNotificationChannel("quiet").getSound());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void aTabletIsAPad() {
        // An 800 by 1280 dp screen is reported as a pad, unlike the default screen in
        // deviceWindowAndNotifications.
        assertEquals(true, new Dart(null).start(null).call(CHANNEL, "is_pad", null));
    }

    @Test
    public void consentFormAndPrivacyOptions() {
        Dart dart = new Dart(null).start(null);
        // Outside the EEA no form is configured, and no privacy options are required.
        assertEquals(-100, dart.call(CHANNEL, "request_gdpr", Map.of("debug_geography", 2)));
        assertEquals(3, dart.call(CHANNEL, "show_privacy_options_form", null));

        // debug_geography 1 with a test device id makes the request show a form, so it is sent
        // with callLater.
        AtomicReference<Object> status = callLater(dart, "request_gdpr", Map.of("debug_geography", 1, "test_device_id", "T1"));
        assertNull(status.get());
        answerForm(DialogInterface.BUTTON_POSITIVE);
        // Accepting answers 3 and sets all ten purpose consents to 1.
        assertEquals(3, status.get());
        assertEquals("1111111111", dart.call(CHANNEL, "get_purpose_consents", null));
        // Consent obtained: a new request shows no form.
        assertEquals(3, dart.call(CHANNEL, "request_gdpr", Map.of("debug_geography", 1)));

        AtomicReference<Object> dismissed = callLater(dart, "show_privacy_options_form", null);
        // Dismissing the privacy options form with the negative button answers 0 and turns every
        // consent to 0.
        answerForm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, dismissed.get());
        assertEquals("0000000000", dart.call(CHANNEL, "get_purpose_consents", null));

        assertEquals(true, dart.call(CHANNEL, "reset_gdpr", null));
        // After reset the consent string is empty.
        assertEquals("", dart.call(CHANNEL, "get_purpose_consents", null));
    }

    @Test
    public void ageSignals() {
        Dart dart = new Dart(null).start(null);
        // With no store package installed the call answers with a map holding error code -2 rather
        // than with an error reply.
        assertEquals(Map.of("error_code", -2, "message", "-2: The Play Store app is not installed."),
                dart.call(CHANNEL, "request_age_signals", null));
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.setLongVersionCode(82379999);
        // Installing a store package at that version code changes the answer to error code -6.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        assertEquals(-6, ((Map<?, ?>) dart.call(CHANNEL, "request_age_signals", null)).get("error_code"));

        // The Supervised_Denied scenario returns a fixed status, age range and install id.
        Map<?, ?> denied = (Map<?, ?>) dart.call(CHANNEL, "test_request_age_signals", Map.of("scenario", "Supervised_Denied"));
        assertEquals(3, denied.get("user_status"));
        assertEquals(13, denied.get("age_lower"));
        assertEquals(17, denied.get("age_upper"));
        assertEquals("fake_install_id_denied", denied.get("install_id"));
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; the approval date must lie that far before
        // now, within a minute.
        long sevenDays = 7L * 24 * 60 * 60 * 1000;
        assertEquals(System.currentTimeMillis() - sevenDays, ((Number) denied.get("most_recent_approval_date")).longValue(), 60000);
        // With no scenario the result has status 0 and no install id.
        Map<?, ?> verified = (Map<?, ?>) dart.call(CHANNEL, "test_request_age_signals", null);
        assertEquals(0, verified.get("user_status"));
        assertNull(verified.get("install_id"));
        // A network_error scenario answers error code -3 inside the map, while an unknown scenario
        // name gets an error reply.
        assertEquals(-3, ((Map<?, ?>) dart.call(CHANNEL, "test_request_age_signals", Map.of("scenario", "network_error"))).get("error_code"));
        assertEquals("unknown_scenario", error(dart, "test_request_age_signals", Map.of("scenario", "teen")));
    }

    @Test
    public void everyMethodNeedsAnActivity() {
        Dart dart = new Dart(null).start(null);
        // With the activity paused, stopped and destroyed, every method named below answers
        // no_activity, even the name other, so the activity check runs before the method is
        // dispatched.
        dart.activity.pause().stop().destroy();
        for (String method : List.of("getLocalTimezone", "request_gdpr", "test_request_age_signals", "get_google_ad_id", "other")) {
            assertEquals("no_activity", error(dart, method, null));
        }
    }

    @Test
    public void anAppAskedAboutAsTheScreenCloses() {
        Dart dart = new Dart(null).start(null);
        // The call comes while the screen is up; its answer is worked out after the screen has gone.
        AtomicReference<Object> installed = send(dart, "is_app_installed", Map.of("package_name", "sudoku.puzzle.free.game.brain"));
        dart.activity.pause().stop().destroy();
        Dart.idle();
        // Worked out after the screen has gone, the answer is false even for the package found
        // installed in deviceWindowAndNotifications.
        assertEquals(false, installed.get());
    }
}
