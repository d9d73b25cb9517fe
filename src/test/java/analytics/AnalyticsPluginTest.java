/*
 * Drives the analytics plugin end to end through its method channel under Robolectric. Tests call
 * its methods as Dart would, through Dart, while AnalyticsCollector receives the uploaded batches.
 * Before each test, start initializes the plugin with a batch limit of two, no delay and seven-day
 * expiry, and points baseUrl at the collector. Helpers read the collector's events, the event
 * table (on a background thread) and the audit snapshot, and poll conditions until they hold.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import analytics.collector.AnalyticsCollector;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.event.storage.EventEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import guru.core.analytics.data.db.GuruAnalyticsDatabase;
import io.flutter.plugin.common.FlutterException;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Dart;

/** The analytics plugin on flutter.guru.guru_analytics_flutter through the program's start, the SDK, its store and uploads. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsPluginTest {
    private static final String CH = "flutter.guru.guru_analytics_flutter";
    /** The SDK is set up once a process; every test's initialize after the first is ignored, so one collector serves all. */
    private static AnalyticsCollector collector;
    private Dart dart;

    @Before
    public void start() {
        // The collector is kept in a static field, so its address stays the one the SDK was first
        // given. The failure test restarts it on that same port.
        if (collector == null) {
            collector = AnalyticsCollector.start(0);
        }
        // Each test gets a fresh Dart. initialize must answer true every time, even though only
        // the first call sets the SDK up.
        dart = new Dart(null).start(null);
        assertEquals(true, dart.call(CH, "initialize", map("batchLimit", 2, "uploadPeriodInSeconds", 600, "delayedInSeconds", 0,
                "eventExpiredInDays", 7, "debug", true, "xAppId", "app-1", "xDeviceInfo", "dev", "baseUrl", collector.url(), "guruSdkVersion", "1.0")));
    }

    @Test
    public void eventsAreStoredAndUploadedInBatchesWithTheirContext() throws Exception {
        // The counters span the whole process, so the test compares against values read before its
        // own events rather than against absolute numbers.
        Map<?, ?> before = (Map<?, ?>) dart.call(CH, "getStatistic", null);
        dart.call(CH, "setUid", map("userId", "u-1"));
        dart.call(CH, "setScreen", map("screen", "home"));
        dart.call(CH, "setAdId", map("adId", "ad-1"));
        dart.call(CH, "setUserProperty", map("name", "level", "value", "3"));
        for (int i = 0; i < 3; i++) {
            assertEquals(true, dart.call(CH, "logEvent", map("eventName", "level_start", "parameters", map("n", i, "mode", "easy", "hint", true))));
        }
        // Priority 0 asks for an immediate upload, so purchase does not wait for the 600-second
        // period.
        assertEquals(true, dart.call(CH, "logEvent", map("eventName", "purchase", "priority", 0)));
        Map<?, ?> logged = (Map<?, ?>) dart.call(CH, "getStatistic", null);
        // Three level_start calls and one purchase call raise logged by exactly four.
        assertEquals(4, (int) logged.get("logged") - (int) before.get("logged"));

        // Uploads are asynchronous, so waitFor polls the collector for up to 30 seconds.
        waitFor(() -> named("purchase").size() == 1 && named("level_start").size() >= 3);
        JsonObject first = named("level_start").get(0);
        JsonObject params = first.getAsJsonObject("params");
        assertEquals("easy", params.get("mode").getAsString());
        // The boolean parameter hint is sent with each event but is absent from the uploaded
        // params, while the string mode is kept.
        assertFalse(params.has("hint"));
        assertEquals("u-1", first.getAsJsonObject("info").get("uid").getAsString());
        assertEquals("home", first.getAsJsonObject("info").get("screen").getAsString());
        assertEquals("3", first.getAsJsonObject("properties").get("level").getAsString());
        // The first batch's X-APP-ID entry echoes the xAppId passed to initialize.
        assertEquals("app-1", collector.batches().get(0).get("X-APP-ID"));
        // uploaded events are counted and leave the store; the periodic upload work is enqueued
        waitFor(() -> {
            Map<?, ?> s = (Map<?, ?>) dart.call(CH, "getStatistic", null);
            // Delivery is counted as done only when uploaded has grown by at least four and the
            // event table is empty.
            return (int) s.get("uploaded") - (int) before.get("uploaded") >= 4 && stored().isEmpty();
        });
        // The unique work named AnalyticsUploader must exist and be waiting for its next run.
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("AnalyticsUploader").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void namesFollowTheRules() {
        // 129 characters is one more than the 128 accepted further down.
        String longName = "a".repeat(129);
        // The names break different rules: a leading digit, a space, and length. The last, test,
        // passes the start and character checks of EventNameValidator but is still rejected.
        for (Object name : new Object[] {"9lives", "has space", longName, "test"}) {
            try {
                dart.call(CH, "logEvent", map("eventName", name));
                // Getting here means the call returned instead of throwing a FlutterException.
                fail(name + " was logged");
            } catch (FlutterException expected) {
            }
        }
        // A name of exactly 128 characters is accepted.
        assertEquals(true, dart.call(CH, "logEvent", map("eventName", "a".repeat(128))));
        // A logEvent without eventName fails with PROPERTY_ERROR. So does a setUserProperty that
        // lacks either name or value.
        assertError("PROPERTY_ERROR", () -> dart.call(CH, "logEvent", map("parameters", map())));
        assertError("PROPERTY_ERROR", () -> dart.call(CH, "setUserProperty", map("name", "level")));
        assertError("PROPERTY_ERROR", () -> dart.call(CH, "setUserProperty", map("value", "x")));
        // A 25-character property name fails with the code error, not PROPERTY_ERROR.
        assertError("error", () -> dart.call(CH, "setUserProperty", map("name", "p".repeat(25), "value", "x")));
    }

    @Test
    public void aFailedUploadKeepsTheEventsAndExpiredOnesAreDeleted() throws Exception {
        // The port is kept so the collector can come back at the address the SDK still uses as
        // baseUrl.
        int port = collector.port();
        collector.stop();
        dart.call(CH, "logEvent", map("eventName", "offline_event", "priority", 0));
        // With the collector down, the priority-0 upload fails. The uploadErrors counter in the
        // audit snapshot shows that it was attempted.
        waitFor(() -> audit().get("uploadErrors").getAsInt() > 0);
        assertTrue(named("offline_event").isEmpty());
        // The event whose upload failed stays in the table.
        assertFalse(stored().isEmpty());

        // with uploads switched off nothing goes out; back on, the kept event is delivered and the expired one deleted
        collector = AnalyticsCollector.start(port);
        // Eight days ago is past the seven-day eventExpiredInDays given to initialize, so this row
        // counts as expired.
        long old = System.currentTimeMillis() - 8 * 86400000L;
        // db runs the insert on another thread and waits for it to finish.
        db(() -> {
            // The event name old_event lets named() show whether this row was ever uploaded.
            GuruAnalyticsDatabase.getInstance().createEventDao().insert(new EventEntity("old-1", "s", "{\"event\":\"old_event\"}", "{}", 10, 0, old, "old_event", 1));
            return null;
        });
        dart.call(CH, "setEnableUpload", map("enabledUpload", false));
        dart.call(CH, "logEvent", map("eventName", "while_off", "priority", 0));
        // The 1.5-second pause gives any upload time to happen, so the next check shows that
        // nothing went out while uploads were off.
        Thread.sleep(1500);
        assertTrue(named("offline_event").isEmpty());
        dart.call(CH, "setEnableUpload", map("enabledUpload", true));
        dart.call(CH, "logEvent", map("eventName", "back_on", "priority", 0));
        // With uploads back on, the kept event, the one logged while off and the new one all
        // arrive.
        waitFor(() -> named("offline_event").size() == 1 && named("back_on").size() == 1 && named("while_off").size() == 1);
        // The expired row is deleted instead of delivered, and the expired counter records it.
        assertTrue(named("old_event").isEmpty());
        assertTrue(audit().get("expired").getAsInt() >= 1);
    }

    @Test
    public void idsAndDiagnostics() throws Exception {
        // getUniqueUid gives the same value on every call, and that value differs from
        // getConstUid.
        String unique = (String) dart.call(CH, "getUniqueUid", null);
        assertEquals(unique, dart.call(CH, "getUniqueUid", null));
        assertNotEquals(unique, dart.call(CH, "getConstUid", null));
        String instanceId = (String) dart.call(CH, "getAppInstanceId", null);
        assertFalse(instanceId.isEmpty());
        assertEquals(instanceId, dart.call(CH, "getAppInstanceId", null));
        // setConsents and setUseSerialUpload each answer true.
        assertEquals(true, dart.call(CH, "setConsents", map("ad_storage", true)));
        assertEquals(true, dart.call(CH, "setUseSerialUpload", map("useSerialUpload", true)));
        assertTrue(audit().get("initDone").getAsBoolean());
        // zipLogs returns the path of a zip that holds the file PersistentTree writes, under
        // guru_analytics_logs/analytics.log.
        File zip = new File((String) dart.call(CH, "zipLogs", null));
        try (ZipFile z = new ZipFile(zip)) {
            assertTrue(z.getEntry("guru_analytics_logs/analytics.log") != null);
        }
    }

    /**
     * getAuditSnapshot answers with JSON text; it is parsed here so single counters can be read.
     */
    private JsonObject audit() {
        return JsonParser.parseString((String) dart.call(CH, "getAuditSnapshot", null)).getAsJsonObject();
    }

    /**
     * Returns the events the collector received with this event name, in the order
     * collector.events() lists them.
     */
    private static List<JsonObject> named(String name) {
        List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject e : collector.events()) {
            if (e.get("event").getAsString().equals(name)) {
                list.add(e);
            }
        }
        return list;
    }

    private static List<EventEntity> stored() {
        try {
            // A database failure becomes an AssertionError, so callers inside lambdas need not
            // declare it.
            return db(() -> GuruAnalyticsDatabase.getInstance().createEventDao().loadSince(-1, 0));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the work on a new single-thread executor and blocks for its result. A failure is
     * rethrown wrapped, as Future.get does.
     */
    private static <T> T db(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Polls every 50 ms for up to 30 seconds and calls Dart.idle() between checks. Past the
     * deadline it fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Dart.idle();
            Thread.sleep(50);
        }
    }

    /**
     * Passes only when the call throws a FlutterException with this code. A normal return fails
     * the test.
     */
    private static void assertError(String code, Runnable call) {
        try {
            call.run();
            fail("no error");
        } catch (FlutterException e) {
            assertEquals(code, e.code);
        }
    }

    /**
     * Builds a map from alternating keys and values. A non-String key throws ClassCastException,
     * and an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
