package ads.mediation.events;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;

import java.util.Map;

/**
 * Utility class for dispatching banner ad events to IronSource banner smash listeners.
 */
public final class BannerEventDispatcher {

    /**
     * Notifies the banner smash listener that the banner ad has been loaded.
     *
     * @param listener   BannerSmashListener for receiving banner callbacks.
     * @param banner     The banner view.
     * @param layoutParams        Layout parameters for the banner view.
     * @param adInfo             Additional information from the adapter
     */
    public static void dispatchBannerAdLoaded(
            BannerSmashListener listener,
            View banner,
            FrameLayout.LayoutParams layoutParams,
            Map adInfo) {
        // Calls the listener directly on the caller's thread, with nothing queued or retried. A
        // null listener throws NullPointerException.
        listener.onBannerAdLoaded(banner, layoutParams);
    }

    /**
     * Notifies the banner smash listener that banner initialization didn't succeed.
     *
     * @param listener BannerSmashListener for receiving banner callbacks.
     * @param error     IronSourceError describing what went wrong.
     * @param adInfo           Additional information from the adapter
     */
    public static void dispatchBannerInitFailed(
            BannerSmashListener listener,
            IronSourceError error,
            Map adInfo) {
        // The error object is passed on exactly as given, and no state is recorded for later
        // calls.
        listener.onBannerInitFailed(error);
    }

    /**
     * Notifies the banner smash listener that banner ad load failed.
     *
     * @param listener BannerSmashListener for receiving banner callbacks.
     * @param error     IronSourceError describing what went wrong.
     * @param adInfo           Additional information from the adapter
     */
    public static void dispatchBannerAdLoadFailed(
            BannerSmashListener listener,
            IronSourceError error,
            Map adInfo) {
        // This is kept separate from init failure. Callers pick the method that matches the stage
        // that failed.
        listener.onBannerAdLoadFailed(error);
    }

    /**
     * Notifies the banner smash listener that a screen has been presented upon banner click.
     *
     * @param listener BannerSmashListener for receiving banner callbacks.
     * @param adInfo           Additional information from the adapter
     */
    public static void dispatchBannerAdScreenPresented(
            BannerSmashListener listener, Map adInfo) {
        // Meant to pair with dispatchBannerAdScreenDismissed. This class keeps no state, so the
        // pairing is not enforced here.
        listener.onBannerAdScreenPresented();
    }

    /**
     * Notifies the banner smash listener that a screen has been dismissed upon banner click.
     *
     * @param listener BannerSmashListener for receiving banner callbacks.
     * @param adInfo           Additional information from the adapter
     */
    public static void dispatchBannerAdScreenDismissed(
            BannerSmashListener listener, Map adInfo) {
        // Forwards even if no presented call came first, because nothing here tracks screen state.
        listener.onBannerAdScreenDismissed();
    }

    /**
     * Notifies the banner smash listener that the banner ad was clicked.
     *
     * @param listener BannerSmashListener for receiving banner callbacks.
     * @param adInfo           Additional information from the adapter
     */
    public static void dispatchBannerAdClicked(
            BannerSmashListener listener, Map adInfo) {
        // Every call reaches the listener once. Repeated clicks are passed on, not filtered.
        listener.onBannerAdClicked();
    }

    /**
     * Notifies the banner smash listener that the user has left the app due to banner click.
     *
     * @param listener BannerSmashListener for receiving banner callbacks.
     * @param adInfo           Additional information from the adapter
     */
    public static void dispatchBannerAdLeftApplication(
            BannerSmashListener listener, Map adInfo) {
        // Leaving the app is reported separately from the click that caused it. Callers send both
        // when both apply.
        listener.onBannerAdLeftApplication();
    }

    /**
     * Notifies the banner smash listener that banner initialization succeeded.
     *
     * @param listener BannerSmashListener for receiving banner callbacks.
     * @param adInfo           Additional information from the adapter
     */
    public static void dispatchBannerInitSuccess(
            BannerSmashListener listener, Map adInfo) {
        // No prior result is remembered, so this still reaches the listener after an earlier init
        // failure.
        listener.onBannerInitSuccess();
    }

    /**
     * Notifies the banner smash listener that the banner ad has been shown.
     */
    public static void dispatchBannerAdShown(
            BannerSmashListener listener, Map adInfo) {
        // The banner view and layout reach the listener only through dispatchBannerAdLoaded. This
        // call carries neither.
        listener.onBannerAdShown();
    }

}
