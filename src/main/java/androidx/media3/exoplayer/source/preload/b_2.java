/*
 * Guava predicate that tests a preload Status by delegating to SourcePreloadControl.c.
 */
package androidx.media3.exoplayer.source.preload;

import com.google.common.base.Predicate;

public final class b_2 implements Predicate {
    @Override
    public final boolean apply(Object obj) {
        return DefaultPreloadManager.SourcePreloadControl.c((DefaultPreloadManager.Status) obj);
    }
}
