/*
 * Declares scheduling something after a delay in milliseconds, and cancelling that timer.
 */
package guru.ads.fusion.engine.mab.base;

public interface DelayedTask {
    void cancelTimer();

    void scheduleAfter(long delayMillis);
}
