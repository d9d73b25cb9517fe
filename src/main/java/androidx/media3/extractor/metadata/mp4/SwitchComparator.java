/*
 * Orders pairs of objects by one of eight comparisons, picked by kind when the comparator is
 * built. Each branch casts both arguments to the types it expects, so a pair of the wrong type
 * throws ClassCastException.
 */
package androidx.media3.extractor.metadata.mp4;

import com.adsurge.adn.s.c;
import com.applovin.impl.l9_2;
import com.google.common.collect.k1_2$a;
import com.google.firebase.firestore.model.FieldIndex;
import com.google.firebase.firestore.model.MutableDocument;

import io.bidmachine.media3.datasource.cache.CacheSpan;
import io.bidmachine.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import k5.d;

import l5.e;

public final class SwitchComparator implements Comparator {
    // Selects which of the comparisons below is used.
    public final int kind;

    public SwitchComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return SlowMotionData.Segment.a((SlowMotionData.Segment) first, (SlowMotionData.Segment) second);
            case 1:
                // The arguments are swapped, so newer files sort first. If first was modified at
                // 200 and second at 100, Long.compare(100, 200) is negative, so first comes before
                // second.
                return Long.compare(((File) second).lastModified(), ((File) first).lastModified());
            case 2:
                return FieldIndex.a_2.c((MutableDocument) first).compareTo(FieldIndex.a_2.c((MutableDocument) second));
            case 3:
                return LeastRecentlyUsedCacheEvictor.a((CacheSpan) first, (CacheSpan) second);
            case 4:
                return Long.compare(((d) first).b, ((d) second).b);
            case 5:
                // The chained calls take, in turn, each list's maximum under l9_2(5), the two list
                // sizes, and each list's maximum under a_2(6). Collections.max throws
                // NoSuchElementException on an empty list.
                return k1_2$a.h(e.h.d((e.h) Collections.max((List) first, new l9_2(5)), (e.h) Collections.max((List) second, new l9_2(5)))).a(((List) first).size(), ((List) second).size()).d((e.h) Collections.max((List) first, new androidx.media3.exoplayer.dash.a_2(6)), (e.h) Collections.max((List) second, new androidx.media3.exoplayer.dash.a_2(6)), new androidx.media3.exoplayer.dash.a_2(6)).g();
            case 6:
                return c.i.a((List) first, (List) second);
            default:
                return c.i.b((c.i) first, (c.i) second);
        }
    }
}
