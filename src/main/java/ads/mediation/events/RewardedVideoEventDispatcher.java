package ads.mediation.events;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener;

import java.util.Map;

/**
 * Utility class for dispatching rewarded video ad events to IronSource rewarded video listeners.
 */
public final class RewardedVideoEventDispatcher {

    /**
     * Notifies the rewarded video smash listener that a video ad has finished playing completely.
     *
     * @param listener RewardedVideoSmashListener for receiving rewarded video callbacks.
     * @param adInfo      Additional information from the adapter
     */
    public static void dispatchRewardedVideoAdEnded(
            RewardedVideoSmashListener listener, Map adInfo) {
        // Calls the listener directly on the caller's thread, with nothing queued or retried. A
        // null listener throws NullPointerException.
        listener.onRewardedVideoAdEnded();
    }

    /**
     * Notifies the rewarded video smash listener that a video ad has become visible to the user.
     *
     * @param listener RewardedVideoSmashListener for receiving rewarded video callbacks.
     * @param adInfo      Additional information from the adapter
     */
    public static void dispatchRewardedVideoAdVisible(
            RewardedVideoSmashListener listener, Map adInfo) {
        // Visibility is its own event, separate from opened and started. Callers send each one
        // that applies.
        listener.onRewardedVideoAdVisible();
    }

    /**
     * Notifies the rewarded video smash listener that a rewarded video ad has been opened.
     *
     * @param listener RewardedVideoSmashListener for receiving rewarded video callbacks.
     * @param adInfo      Additional information from the adapter
     */
    public static void dispatchRewardedVideoAdOpened(
            RewardedVideoSmashListener listener, Map adInfo) {
        // Forwards without checking that an ad is available. This class keeps no availability
        // state.
        listener.onRewardedVideoAdOpened();
    }

    /**
     * Notifies the rewarded video smash listener that the rewarded video ad has started.
     *
     * @param listener RewardedVideoSmashListener for receiving rewarded video callbacks.
     * @param adInfo      Additional information from the adapter
     */
    public static void dispatchRewardedVideoAdStarted(
            RewardedVideoSmashListener listener, Map adInfo) {
        // Started and ended are expected to pair. The caller orders them, because nothing here
        // enforces sequence.
        listener.onRewardedVideoAdStarted();
    }

    /**
     * Notifies the rewarded video smash listener that the rewarded video ad has been closed.
     *
     * @param listener RewardedVideoSmashListener for receiving rewarded video callbacks.
     * @param adInfo      Additional information from the adapter
     */
    public static void dispatchRewardedVideoAdClosed(
            RewardedVideoSmashListener listener, Map adInfo) {
        // Meant to follow an opened call. The order is left to the caller, because nothing here
        // tracks it.
        listener.onRewardedVideoAdClosed();
    }

    /**
     * Notifies the rewarded video smash listener that the rewarded video ad is available.
     *
     * @param isAvailable Boolean for displaying the availability of the ad.
     * @param listener    RewardedVideoSmashListener for receiving rewarded video callbacks.
     * @param adInfo         Additional information from the adapter
     */
    public static void dispatchRewardedVideoAvailabilityChanged(
            RewardedVideoSmashListener listener, boolean isAvailable, Map adInfo) {
        // The flag is forwarded unchanged on every call, even when it repeats the previous value,
        // because nothing here remembers it.
        listener.onRewardedVideoAvailabilityChanged(isAvailable);
    }

    /**
     * Notifies the rewarded video smash listener that the user has been rewarded.
     *
     * @param listener RewardedVideoSmashListener for receiving rewarded video callbacks.
     * @param adInfo      Additional information from the adapter
     */
    public static void dispatchRewardedVideoAdRewarded(
            RewardedVideoSmashListener listener, Map adInfo) {
        // Each call reaches the listener once. Duplicate rewards are not filtered, so callers must
        // avoid sending them twice.
        listener.onRewardedVideoAdRewarded();
    }

    /**
     * Notifies the rewarded video smash listener that the rewarded video ad has been clicked.
     *
     * @param listener RewardedVideoSmashListener for receiving rewarded video callbacks.
     * @param adInfo      Additional information from the adapter
     */
    public static void dispatchRewardedVideoAdClicked(
            RewardedVideoSmashListener listener, Map adInfo) {
        // Every click is forwarded once. Repeated clicks are passed on as they arrive.
        listener.onRewardedVideoAdClicked();
    }

    /**
     * Notifies the rewarded video smash listener that the rewarded video ad has been loaded
     * successfully.
     *
     * @param listener RewardedVideoSmashListener for receiving rewarded video callbacks.
     * @param adInfo      Additional information from the adapter
     */
    public static void dispatchRewardedVideoLoadSuccess(
            RewardedVideoSmashListener listener, Map adInfo) {
        // Load success is reported separately from availability changes. Callers send whichever
        // the listener expects.
        listener.onRewardedVideoLoadSuccess();
    }

    /**
     * Notifies the rewarded video smash listener that the rewarded video ad failed to load.
     *
     * @param listener        RewardedVideoSmashListener for receiving rewarded video callbacks.
     * @param ironSourceError IronSourceError describing what went wrong.
     * @param adInfo             Additional information from the adapter
     */
    public static void dispatchRewardedVideoLoadFailed(
            RewardedVideoSmashListener listener,
            IronSourceError ironSourceError,
            Map adInfo) {
        // Passes the error unchanged. Load failure is distinct from show and init failures.
        listener.onRewardedVideoLoadFailed(ironSourceError);
    }

    /**
     * Notifies the rewarded video smash listener that the rewarded video ad failed to show.
     *
     * @param listener        RewardedVideoSmashListener for receiving rewarded video callbacks.
     * @param ironSourceError IronSourceError describing what went wrong.
     * @param adInfo             Additional information from the adapter
     */
    public static void dispatchRewardedVideoAdShowFailed(
            RewardedVideoSmashListener listener,
            IronSourceError ironSourceError,
            Map adInfo) {
        // Passes the error unchanged. Show failure is reported separately from load failure.
        listener.onRewardedVideoAdShowFailed(ironSourceError);
    }

    /**
     * Notifies the rewarded video smash listener that the rewarded video initialization succeeded.
     *
     * @param listener RewardedVideoSmashListener for receiving rewarded video callbacks.
     * @param adInfo      Additional information from the adapter
     */
    public static void dispatchRewardedVideoInitSuccess(
            RewardedVideoSmashListener listener, Map adInfo) {
        // No earlier failure is remembered, so this still reaches the listener after an init
        // failure.
        listener.onRewardedVideoInitSuccess();
    }

    /**
     * Notifies the rewarded video smash listener that the rewarded video initialization did not succeed.
     *
     * @param listener      RewardedVideoSmashListener for receiving rewarded video callbacks.
     * @param error         IronSourceError describing what went wrong.
     * @param adInfo           Additional information from the adapter
     */
    public static void dispatchRewardedVideoInitFailed(
            RewardedVideoSmashListener listener,
            IronSourceError error,
            Map adInfo) {
        // Passes the error unchanged. Init failure is the earliest stage reported by this class.
        listener.onRewardedVideoInitFailed(error);
    }
}
