/*
 * Robolectric tests of three small channels, each through a Dart started on the app: country_codes
 * answers the locale, region and language with localised country names; guru_applifecycle_flutter
 * answers the process state on a method channel and streams it on an event channel while a
 * listener is subscribed; and the pigeon initial_args channel answers the launch intent's extras,
 * which an Intent given to start supplies.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.Dart;

/** The country_codes and guru_applifecycle_flutter channels and the initial launch arguments. */
@RunWith(RobolectricTestRunner.class)
public class SmallPluginsTest {
    @Test
    public void countryCodes() {
        Dart dart = new Dart(null).start(null);
        // getLocale answers a list of language, region and a map from ISO country code to its name
        // in the requested language.
        List<?> french = (List<?>) dart.call("country_codes", "getLocale", "fr");
        assertEquals(List.of("en", "US"), french.subList(0, 2));
        assertEquals("Allemagne", ((Map<?, ?>) french.get(2)).get("DE"));
        // The map holds one entry for each country that Locale.getISOCountries lists.
        assertEquals(Locale.getISOCountries().length, ((Map<?, ?>) french.get(2)).size());
        // With no argument the names come back in English, e.g. "Germany" for DE.
        List<?> plain = (List<?>) dart.call("country_codes", "getLocale", null);
        assertEquals("Germany", ((Map<?, ?>) plain.get(2)).get("DE"));
        assertEquals("US", dart.call("country_codes", "getRegion", null));
        assertEquals("en", dart.call("country_codes", "getLanguage", null));
        // An unknown method yields "notImplemented" here, as it does on the lifecycle channel.
        assertEquals("notImplemented", dart.call("country_codes", "getFlag", null));
    }

    @Test
    public void appLifecycleAnswersAndStreamsTheProcessState() {
        Dart dart = new Dart(null).start(null);
        assertEquals("Android 15", dart.call("guru_applifecycle_flutter", "getPlatformVersion", null));
        assertEquals("notImplemented", dart.call("guru_applifecycle_flutter", "other", null));
        String method = "guru_applifecycle_flutter/app_state_method";
        String events = "guru_applifecycle_flutter/app_state_event";
        assertEquals("foreground", dart.call(method, "getAppState", null));
        dart.listen(events, null);
        dart.activity.pause().stop();
        // The stop is reported only after the clock moves, so 1000 ms is advanced before the state
        // reads "background".
        Dart.advance(1000);
        assertEquals("background", dart.call(method, "getAppState", null));
        dart.activity.restart().resume();
        Dart.idle();
        // Both changes reach the stream, in order, while the listener is subscribed.
        assertEquals(List.of("background", "foreground"), dart.sent(events));
        dart.cancel(events);
        dart.activity.pause().stop();
        Dart.advance(1000);
        // Still 2 events: after cancel a further stop sends nothing.
        assertEquals(2, dart.sent(events).size());
    }

    @Test
    public void initialArgumentsAreTheLaunchExtrasAsStrings() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("from", "push").putExtra("count", 3);
        Dart dart = new Dart(null).start(launch);
        String channel = "dev.flutter.pigeon.initial_args.InitialArgsApi.getInitialArgs";
        // The pigeon reply is a list whose first element is the map of arguments.
        Map<?, ?> args = (Map<?, ?>) ((List<?>) dart.message(channel, null)).get(0);
        assertEquals("push", args.get("from"));
        assertTrue(args.containsKey("count"));
        // A non-string extra keeps its key but maps to null, e.g. "count" given as the int 3.
        assertEquals(null, args.get("count"));
        dart.activity.pause().stop().destroy();
        // After the activity is destroyed the same call answers an empty map.
        assertEquals(List.of(Map.of()), dart.message(channel, null));
    }
}
