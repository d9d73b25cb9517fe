/*
 * Declares a single no-argument cancel(); NetworkCallbackCanceller in this package implements it.
 */
package guru.ads.fusion.engine.mab.base;

public interface Cancellable {
    void cancel();
}
