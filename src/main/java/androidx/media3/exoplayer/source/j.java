/*
 * Returns an empty list for any period and list, ignoring both arguments.
 */
package androidx.media3.exoplayer.source;

import java.util.Collections;
import java.util.List;

public final class j {
    public static List a(MediaPeriod mediaPeriod, List list) {
        return Collections.emptyList();
    }
}
