/*
 * Mutable per-request bookkeeping: a nullable last attempt time, an attempt counter, two flags,
 * and timeoutSeconds fixed at 60.
 */
package guru.ads.fusion.engine.mab.base;

import org.jetbrains.annotations.Nullable;

public final class RequestTiming {

    @Nullable
    public Long lastAttemptTime;

    public final long timeoutSeconds;
    public int attempts;
    public boolean active;
    public boolean cancelled;

    public RequestTiming() {
        this.timeoutSeconds = 60L;
    }
}
