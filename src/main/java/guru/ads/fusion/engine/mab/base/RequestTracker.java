/*
 * An AtomicInteger starting at 0, plus an insertion-ordered LinkedHashMap from strings to
 * AtomicIntegers that has no locking of its own.
 */
package guru.ads.fusion.engine.mab.base;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class RequestTracker {

    @NotNull
    public final AtomicInteger nextId = new AtomicInteger(0);
    @NotNull
    public final LinkedHashMap<String, AtomicInteger> entries = new LinkedHashMap<>();
}
