package ads.mediation.events;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener;

import java.util.Map;

/**
 * Utility class for dispatching interstitial ad events to IronSource interstitial smash listeners.
 */
public final class InterstitialEventDispatcher {

    /**
     * Notifies the interstitial smash listener that the interstitial ad has loaded successfully.
     *
     * @param listener InterstitialSmashListener for receiving interstitial callbacks.
     */
    public static void dispatchInterstitialAdReady(InterstitialSmashListener listener, Map adInfo) {
        // Calls the listener directly on the caller's thread, with nothing queued. A null listener
        // throws NullPointerException.
        listener.onInterstitialAdReady();
    }

    /**
     * Notifies the interstitial smash listener that the interstitial ad failed to load.
     *
     * @param listener  InterstitialSmashListener for receiving interstitial callbacks.
     * @param ironSourceError IronSourceError describing what went wrong.
     */
    public static void dispatchInterstitialAdLoadFailed(
            InterstitialSmashListener listener, IronSourceError ironSourceError, Map adInfo) {
        // Passes the error unchanged. Load failure is reported separately from init and show
        // failures.
        listener.onInterstitialAdLoadFailed(ironSourceError);
    }

    /**
     * Notifies the interstitial smash listener that the interstitial ad initialization didn't succeed.
     *
     * @param listener  InterstitialSmashListener for receiving interstitial callbacks.
     * @param ironSourceError IronSourceError describing what went wrong.
     */
    public static void dispatchInterstitialInitFailed(
            InterstitialSmashListener listener, IronSourceError ironSourceError, Map adInfo) {
        // Init failure is a separate stage from load failure. Callers choose the method matching
        // the stage that failed.
        listener.onInterstitialInitFailed(ironSourceError);
    }

    /**
     * Notifies the interstitial smash listener that the interstitial ad has been opened.
     *
     * @param listener InterstitialSmashListener for receiving interstitial callbacks.
     */
    public static void dispatchInterstitialAdOpened(InterstitialSmashListener listener, Map adInfo) {
        // Forwards without checking that a ready call came first. This class tracks no ad state.
        listener.onInterstitialAdOpened();
    }

    /**
     * Notifies the interstitial smash listener that the interstitial ad has been closed.
     *
     * @param listener InterstitialSmashListener for receiving interstitial callbacks.
     */
    public static void dispatchInterstitialAdClosed(InterstitialSmashListener listener, Map adInfo) {
        // Meant to follow an opened call. The order is up to the caller, because nothing here
        // enforces it.
        listener.onInterstitialAdClosed();
    }

    /**
     * Notifies the interstitial smash listener that the interstitial initialization succeeded.
     *
     * @param listener InterstitialSmashListener for receiving interstitial callbacks.
     */
    public static void dispatchInterstitialInitSuccess(InterstitialSmashListener listener, Map adInfo) {
        // No earlier failure is remembered, so this still reaches the listener after an init
        // failure.
        listener.onInterstitialInitSuccess();
    }

    /**
     * Notifies the interstitial smash listener that the interstitial ad has been clicked.
     *
     * @param listener InterstitialSmashListener for receiving interstitial callbacks.
     */
    public static void dispatchInterstitialAdClicked(
            InterstitialSmashListener listener, Map adInfo) {
        // Each call forwards once. Duplicate clicks are passed on, not filtered.
        listener.onInterstitialAdClicked();
    }

    /**
     * Notifies the interstitial smash listener that the interstitial ad has been shown.
     *
     * @param listener InterstitialSmashListener for receiving interstitial callbacks.
     */
    public static void dispatchInterstitialAdShowSucceeded(
            InterstitialSmashListener listener, Map adInfo) {
        // Reported separately from opened and visible. Callers send each event that applies.
        listener.onInterstitialAdShowSucceeded();
    }

    /**
     * Notifies the interstitial smash listener that the interstitial ad failed to show.
     *
     * @param listener  InterstitialSmashListener for receiving interstitial callbacks.
     * @param ironSourceError IronSourceError describing what went wrong.
     */
    public static void dispatchInterstitialAdShowFailed(
            InterstitialSmashListener listener, IronSourceError ironSourceError, Map adInfo) {
        // Passes the error unchanged. Show failure is kept separate from load failure.
        listener.onInterstitialAdShowFailed(ironSourceError);
    }

    /**
     * Notifies the interstitial smash listener that the interstitial ad is visible.
     *
     * @param listener InterstitialSmashListener for receiving interstitial callbacks.
     */
    public static void dispatchInterstitialAdVisible(InterstitialSmashListener listener,
                                                     Map adInfo) {
        // Visibility is its own event, independent of the opened and show-succeeded calls.
        listener.onInterstitialAdVisible();
    }
}
