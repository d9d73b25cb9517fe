/*
 * Tests the persistent log method channel through the app's start. It covers creating named logs
 * with a size, file count and optional formatter, writing to them, clearing them, and reading the
 * root directory. Files land under logs in the app's files directory. Writes happen on the log's
 * own thread, so the tests poll a file with await rather than reading it at once.
 */
package persistentlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.flutter.plugin.common.FlutterException;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Dart;

/** The persistent log channel, through the program's start. */
@RunWith(RobolectricTestRunner.class)
public class PersistentLogTest {
    private static final String CH = "app.guru.persistent.LOG";
    private Dart dart;
    private File dir;

    @Before
    public void start() {
        dart = new Dart(null).start(null);
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs");
    }

    /**
     * Arguments come as key, value pairs folded into the map the channel expects; an odd count
     * fails on the missing value.
     */
    private Object call(String method, Object... keysAndValues) {
        Map<String, Object> args = new java.util.HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return dart.call(CH, method, args);
    }

    /**
     * Returns null when the call succeeds and the error code when the channel answers with an
     * error.
     */
    private String errorCode(String method, Object... keysAndValues) {
        try {
            call(method, keysAndValues);
            return null;
        } catch (FlutterException e) {
            return e.code;
        }
    }

    /** The file's text once it holds the given text (writes run on the log's own thread). */
    private String await(String name, String text) throws Exception {
        File file = new File(dir, name);
        // Polls up to 500 times at 10 ms, about five seconds, before failing.
        for (int i = 0; i < 500; i++) {
            if (file.exists() && Files.readString(file.toPath()).contains(text)) {
                return Files.readString(file.toPath());
            }
            Thread.sleep(10);
        }
        throw new AssertionError(name + " never held " + text);
    }

    @Test
    public void getLogRootDir() {
        assertEquals(dir.getPath(), dart.call(CH, "get_log_root_dir", null));
        // zip_logs answers with the plain string notImplemented rather than with an error.
        assertEquals("notImplemented", dart.call(CH, "zip_logs", null));
    }

    @Test
    public void createLog() throws Exception {
        // Formatter 1 writes the message alone, as the expected "hello\n" shows.
        assertEquals(true, call("create_log", "log_name", "plain", "file_size", 1000, "file_count", 1, "formatter", 1));
        // A second create with the same name is refused, and a create without file_size is
        // invalid.
        assertEquals("ALREADY_EXISTS", errorCode("create_log", "log_name", "plain", "file_size", 1000, "file_count", 1));
        assertEquals("INVALID_ARGUMENTS", errorCode("create_log", "log_name", "nosize", "file_count", 1));
        call("log", "log_name", "plain", "msg", "hello");
        assertEquals("hello\n", await("plain", "hello"));

        // The default formatter: timestamp, level name, message. Size 60 and count 2 rotate every two lines.
        call("create_log", "log_name", "rotated", "file_size", 60, "file_count", 2);
        for (int i = 1; i <= 5; i++) {
            call("log", "log_name", "rotated", "msg", "line " + i);
        }
        assertTrue(await("rotated.0", "line 5").matches("\\d{8}T\\d{6} default line 5\n"));
        assertEquals(Arrays.asList("line 3", "line 4"), Arrays.asList(await("rotated.1", "line 4").replaceAll("\\S+ default ", "").split("\n")));
        assertFalse(new File(dir, "rotated.2").exists());
    }

    @Test
    public void log() throws Exception {
        // An unknown log name writes nothing and still answers true; a missing msg is an error.
        assertEquals(true, call("log", "log_name", "nolog", "msg", "lost"));
        assertEquals("INVALID_ARGUMENTS", errorCode("log", "log_name", "nolog"));
        call("create_log", "log_name", "events", "file_size", 1000, "file_count", 1, "formatter", 1);
        assertEquals(true, call("log", "log_name", "events", "msg", "first"));
        assertEquals("first\n", await("events", "first"));
        // Writing to the unknown name created no file.
        assertFalse(new File(dir, "nolog").exists());
    }

    @Test
    public void clearLog() throws Exception {
        call("create_log", "log_name", "cleared", "file_size", 1000, "file_count", 2, "formatter", 1);
        call("create_log", "log_name", "cleared2", "file_size", 1000, "file_count", 1, "formatter", 1);
        call("log", "log_name", "cleared", "msg", "a");
        call("log", "log_name", "cleared2", "msg", "b");
        // With count 2 the live file is cleared.0; with count 1 it is the bare name.
        await("cleared.0", "a");
        await("cleared2", "b");
        // clear_log needs a log_name.
        assertEquals("INVALID_ARGUMENTS", errorCode("clear_log"));
        assertEquals(true, call("clear_log", "log_name", "cleared"));
        // All of cleared's files are gone, while cleared2 keeps both its file and its .lck file.
        assertEquals(Arrays.asList("cleared2", "cleared2.lck"), Arrays.asList(dir.list()).stream().sorted().toList());
        // The name is free again, and its files start over at cleared.0.
        assertEquals(true, call("create_log", "log_name", "cleared", "file_size", 1000, "file_count", 2, "formatter", 1));
        call("log", "log_name", "cleared", "msg", "c");
        assertEquals("c\n", await("cleared.0", "c"));
    }
}
