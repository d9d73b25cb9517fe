package start;

import android.content.Intent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: Robolectric hosts the Android side (the manifest's Application, then MainActivity), and
 * Dart's part is played from a calls file (README.md), one line at a time. A first line "launch {intent}" gives
 * MainActivity's launch intent.
 */
public class Start {
    public static void main(String[] args) {
        System.setProperty("start.calls", args[0]);
        org.junit.runner.Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            List<String> lines = Files.readAllLines(Paths.get(System.getProperty("start.calls")));
            Intent launch = null;
            if (!lines.isEmpty() && lines.get(0).startsWith("launch ")) {
                launch = Dart.intent(lines.remove(0).substring(7));
            }
            server.shortlink.ShortLinkServer.start();
            // The replacement servers that calls name: ${collector} is the analytics collector's URL.
            String collector = analytics.collector.AnalyticsCollector.start(0).url();
            Dart dart = new Dart(System.out).start(launch);
            for (String line : lines) {
                if (line.startsWith("wait ")) {
                    // "wait MS": real time for the app's background work (uploads), the main looper running
                    System.out.println("> " + line);
                    for (long end = System.currentTimeMillis() + Long.parseLong(line.substring(5).trim());
                            System.currentTimeMillis() < end; Thread.sleep(20)) {
                        Dart.idle();
                    }
                    continue;
                }
                dart.run(line.replace("${collector}", collector));
            }
            dart.finish();
        }
    }
}
