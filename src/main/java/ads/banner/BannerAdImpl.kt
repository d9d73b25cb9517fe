/*
 * Wraps one BaseBannerAd in a banner state machine. SDK callbacks from the ad's listener and the
 * public load, show, hide and destroy calls both become numbered messages, and the current state's
 * handleMessage decides what each one means. A typical path is idle to loading on an accepted
 * load, loading to hidden when the loaded event arrives, hidden to showing on an accepted show,
 * and showing back to hidden on hide. A display failure drops to idle and queues a fresh load.
 * Loading and showing arm delayed timeout messages on entry and cancel them on exit, and each
 * state passes messages it does not claim to handleCommonMessage.
 */
package ads.banner

import android.content.Context
import android.os.Message
import ads.banner.BannerAdBase.ActiveStateBase
import ads.banner.BannerAdBase.HiddenStateBase
import ads.banner.BannerAdBase.IdleStateBase
import ads.banner.BannerAdBase.LoadingStateBase
import ads.banner.BannerAdBase.NamedState.StateId
import ads.banner.BannerAdBase.ShowingStateBase
import ads.event.AwareRegistry
import ads.event.EventParams
import ads.event.LoadRequestError
import app.banner.BaseBannerAd
import app.banner.BannerShowRequest
import guru.ads.fusion.core.AdListener2
import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.core.FusionError
import guru.ads.fusion.core.LoadFailedInfo

/**
 * The strategy name passed to the base is the name of the wrapped ad's platform, so each adapter
 * is labelled by its platform.
 */
class BannerAdImpl(
    awareRegistry: AwareRegistry,
    context: Context,
    index: Int,
    val ad: BaseBannerAd
) : BannerAdBase(awareRegistry, context, index, ad.adPlatform.name) {

    /**
     * Each state is created once per adapter and reused, and the get*State overrides return these
     * same instances, so entering a state again calls enter on the same object.
     */
    private val idleState = IdleState()
    private val loadingState = LoadingState()
    private val activeState = ActiveState()
    private val showingState = ShowingState()
    private val hiddenState = HiddenState()

    init {
        // Only load, load failure, display, display failure and revenue callbacks are posted as
        // messages; clicks, hides, rewards and expand or collapse are dropped here, and posted
        // events are acted on by whichever state is current when the message is handled.
        ad.setListener(object : AdListener2 {
            override fun onAdLoaded(ad: FusionAd) {
                sendMessage(100 /* ad loaded */, EventParams(ad = ad))
            }

            override fun onAdDisplayFailed(ad: FusionAd, error: FusionError?) {
                sendMessage(103 /* display failed */, EventParams(
                    ad = ad, displayFailedInfo = error
                ))
            }

            override fun onAdDisplayed(ad: FusionAd) {
                sendMessage(104 /* displayed */, EventParams(ad = ad))
            }

            override fun onAdRevenuePaid(ad: FusionAd) {
                sendMessage(107 /* revenue paid */, EventParams(ad = ad))
            }

            override fun onAdClicked(ad: FusionAd) {}

            override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) {
                sendMessage(101 /* load failed */, EventParams(loadFailedInfo = loadFailedInfo))
            }

            override fun onAdHidden(ad: FusionAd) {}

            override fun onUserRewarded(ad: FusionAd, reward: ErrorCode?) {}

            override fun onBannerExpanded(ad: FusionAd) {}

            override fun onBannerCollapsed(ad: FusionAd) {}
        })
    }

    override fun getIdleState(): IdleState {
        return idleState
    }

    override fun getLoadingState(): LoadingState {
        return loadingState
    }

    override fun getActiveState(): ActiveState {
        return activeState
    }

    override fun getShowingState(): ShowingState {
        return showingState
    }

    override fun getHiddenState(): HiddenState {
        return hiddenState
    }

    /**
     * Holds a single element, the wrapped ad's platform; nothing in this class reads it.
     */
    val platforms = setOf(ad.adPlatform)
    /**
     * The public commands only post messages, so nothing changes until the current state handles
     * them; for example, a show sent while idle reaches handleCommonMessage and is left unhandled.
     */
    override fun load() {
        sendMessage(1 /* load */)
    }

    override fun show(showRequest: BannerShowRequest?) {
        sendMessage(2 /* show */, showRequest)
    }

    override fun hide() {
        sendMessage(3 /* hide */)
    }

    override fun destroy() {
        sendMessage(4 /* destroy */)
    }

    /**
     * Does nothing on entry or exit; load is the only message this state acts on itself.
     */
    inner class IdleState internal constructor() : IdleStateBase(
        "[IDLE]", StateId.IDLE
    ) {
        override fun enter(params: Any?) {
            // No-op
        }

        override fun exit() {
            // No-op
        }

        /**
         * Load moves to loading only when the SDK accepts the load request. Otherwise a
         * LoadRequestError failure is reported at once and the state stays idle.
         */
        override fun handleMessage(msg: Message?): Boolean {
            return when (msg?.what) {
                1 /* load */ -> {
                    if (ad.load()) {
                        transitionTo(loadingState)
                    } else {
                        // Built from this adapter's own index, platform, type and ad unit id with
                        // a LoadRequestError, the same shape LoadingState uses for a refused
                        // reload.
                        val loadFailedInfo = LoadFailedInfo(
                            index, ad.adPlatform, adType, ad.adUnitId, LoadRequestError(), null
                        )
                        notifyLoadFailed(loadFailedInfo)
                    }
                    true
                }

                else -> handleCommonMessage(this@BannerAdImpl, msg)
            }
        }
    }

    inner class LoadingState internal constructor() : LoadingStateBase(
        "[LOADING]", StateId.LOADING
    ) {

        /**
         * Enter state, start the load timeout
         */
        override fun enter(params: Any?) {
            // 120000 ms is two minutes; if no loaded event moves the adapter out of loading before
            // then, message 108 fires and sets off a load check.
            sendMessageDelayed(108 /* load timeout */, 120000 /*LOAD_TIME_OUT*/)
        }

        override fun exit() {
            // Clearing both pending messages on exit keeps a timeout or load check from a past
            // loading period from reaching a later state that does not handle them.
            removeMessages(108 /* load timeout */)
            removeMessages(5 /* load check */)
        }

        override fun handleMessage(msg: Message?): Boolean {
            when (msg?.what) {
                1 /* load */ -> {
                    // A duplicate load is logged and counted as handled, so the SDK is not asked
                    // to load again while one load is pending.
                    logMessage("Already loading! Ignore load request")
                }
                108 /* load timeout */ -> {
                    // Load timeout, ping ourself to check whether the ad got loaded
                    removeMessages(5 /* load check */)
                    // Removing any queued check first keeps at most one load check pending.
                    sendMessage(5 /* load check */)
                }

                4 /* destroy */ -> {
                    ad.destroy()
                    transitionTo(idleState)
                }

                // A new load is requested; if the SDK accepts it, the 2-minute timer is simply
                // rearmed. Otherwise the failure goes through the 101 branch below.
                5 /* load check */ -> {
                    if (!ad.load()) {
                        val loadFailedInfo = LoadFailedInfo(
                            index, ad.adPlatform, adType, ad.adUnitId, LoadRequestError(), null
                        )
                        sendMessage(101 /* load failed */, EventParams(loadFailedInfo = loadFailedInfo))
                    } else {
                        sendMessageDelayed(108 /* load timeout */, 120000 /*LOAD_TIME_OUT*/)
                    }
                }

                // Handles both SDK load failures and reloads refused during a load check. The
                // adapter stays in loading, reports each failure and restarts the two-minute
                // timer. The cycle is failure, wait, load check, new attempt, and it repeats until
                // a loaded event or a destroy arrives.
                101 /* load failed */ -> {
                    val eventParams = msg.obj as? EventParams
                    // A message without EventParams, or without loadFailedInfo, still reports a
                    // failure, using a LoadRequestError built from this adapter's fields.
                    val loadFailedInfo = eventParams?.loadFailedInfo
                        ?: LoadFailedInfo(
                            index, ad.adPlatform, adType, ad.adUnitId, LoadRequestError(), null
                        )
                    notifyLoadFailed(loadFailedInfo)
                    removeMessages(108 /* load timeout */)
                    sendMessageDelayed(108 /* load timeout */, 120000 /*LOAD_TIME_OUT*/)
                }
                100 /* ad loaded */ -> {
                    val eventParams = msg.obj as? EventParams
                    val fusionAd = eventParams?.ad
                    if (fusionAd != null) {
                        // The loaded EventParams become the hidden state's enter params; a loaded
                        // event whose ad is null causes no transition.
                        transitionTo(hiddenState, eventParams)
                    }

                    // Defer the loaded event so that it is handled again after the transition
                    deferMessage(msg!!)
                }
                else -> {
                    return handleCommonMessage(this@BannerAdImpl, msg)
                }
            }
            // Every branch except the final fallthrough reports the message as handled.
            return true
        }
    }

    inner class ActiveState internal constructor() : ActiveStateBase(
        "[ACTIVE]", StateId.ACTIVE
    ) {

        /**
         * Expects the loaded event's EventParams as enter params; without an ad there is nothing
         * to report, so the adapter returns to idle and needs a new load.
         */
        override fun enter(params: Any?) {
            val eventParams = params as? EventParams
            if (eventParams?.ad != null) {
                notifyAdLoaded(eventParams.ad)
            } else {
                logMessage("Loaded state enter with invalid params")
                transitionTo(idleState)
            }
        }

        override fun exit() {}

        override fun handleMessage(msg: Message?): Boolean {
            return when (msg?.what) {
                4 /* destroy */ -> {
                    ad.destroy()
                    transitionTo(idleState)
                    true
                }

                // Revenue is reported only in this state; in every other state, message 107
                // reaches handleCommonMessage, which logs it and returns false.
                107 /* revenue paid */ -> {
                    val eventParams = msg.obj as? EventParams
                    val fusionAd = eventParams?.ad
                    if (fusionAd != null) {
                        notifyAdRevenuePaid(fusionAd)
                    } else {
                        logMessage("revenue paid event with invalid params")
                    }
                    true
                }

                else -> handleCommonMessage(this@BannerAdImpl, msg)
            }
        }
    }

    inner class ShowingState internal constructor() : ShowingStateBase(
        "[SHOWING]", StateId.SHOWING
    ) {
        override fun enter(params: Any?) {
            // 600000 ms is ten minutes; a displayed event clears this timeout, each loaded event
            // rearms it, and when it fires it is ignored without changing state.
            sendMessageDelayed(109 /* display timeout */, 600000 /*DISPLAY_TIME_OUT*/)
        }

        override fun exit() {
            // Leaving showing by hide, display failure or destroy cancels any pending display
            // timeout.
            removeMessages(109 /* display timeout */)
        }

        override fun handleMessage(msg: Message?): Boolean {

            return when (msg?.what) {
                3 /* hide */ -> {
                    // Hides only when the SDK accepts the hide request; otherwise the state stays
                    // showing.
                    if (ad.hide()) {
                        transitionTo(hiddenState)
                    } else {
                        logMessage("Failed to hide ad")
                    }
                    true
                }

                2 /* show */ -> {
                    // A show received while already showing goes to the SDK again, possibly with a
                    // different BannerShowRequest; a false result is only logged and the state
                    // stays showing.
                    if (!ad.show(msg.obj as? BannerShowRequest)) {
                        logMessage("banner show return false")
                    }
                    true
                }

                104 /* displayed */ -> {
                    val eventParams = msg.obj as? EventParams
                    val fusionAd = eventParams?.ad
                    if (fusionAd != null) {
                        notifyAdDisplayed(fusionAd)
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }
                    // After a display, no timeout stays armed until a later loaded event rearms
                    // it.
                    removeMessages(109 /* display timeout */)
                    true
                }

                // A loaded event received while showing is reported again without leaving the
                // state, and the display timeout restarts from ten minutes.
                100 /* ad loaded */ -> {
                    val eventParams = msg.obj as? EventParams
                    val fusionAd = eventParams?.ad
                    if (fusionAd != null) {
                        notifyAdLoaded(fusionAd)
                    } else {
                        logMessage("Showing state enter with invalid params")
                    }
                    removeMessages(109 /* display timeout */)
                    sendMessageDelayed(109 /* display timeout */, 600000 /*DISPLAY_TIME_OUT*/)
                    true
                }
                103 /* display failed */ -> {
                    val eventParams = msg.obj as? EventParams
                    val fusionAd = eventParams?.ad
                    if (eventParams == null || fusionAd == null) {
                        logMessage("Showing state EVENT_ON_DISPLAY_FAILED received")
                    } else {
                        notifyAdDisplayFailed(fusionAd, eventParams.displayFailedInfo)
                    }

                    // Moving to idle before queueing the load lets IdleState handle that load,
                    // starting a new SDK load and moving to loading if the SDK accepts it.
                    transitionTo(idleState)
                    sendMessage(1 /* load */)
                    true
                }

                109 /* display timeout */ -> {
                    // Ignore display timeout
                    true
                }
                else -> {
                    handleCommonMessage(this@BannerAdImpl, msg)
                }
            }
        }
    }

    /**
     * Reached from loading when an ad loads and from showing on hide; the SDK ad stays created, so
     * a show needs a new load only when the SDK refuses it.
     */
    inner class HiddenState internal constructor() : HiddenStateBase(
        "[HIDDEN]", StateId.HIDDEN
    ) {

        override fun enter(params: Any?) {
            // Do nothing
        }

        override fun exit() {
            // Do nothing
        }

        override fun handleMessage(msg: Message?): Boolean {
            // A successful show moves to showing. A failed show requests a new load and goes back
            // to loading, or stays hidden when the load request also fails.
            if (msg?.what == 2 /* show */) {
                if (ad.show(msg.obj as? BannerShowRequest)) {
                    transitionTo(showingState)
                } else if (ad.load()) {
                    // Reload it
                    transitionTo(loadingState)
                }
            }
            // Every message, including a show just acted on, ends in handleCommonMessage, so this
            // state returns true only for destroy.
            return handleCommonMessage(this@BannerAdImpl, msg)
        }
    }

    override fun dispatchEvent(msg: Int) {
        // The event value is passed straight through to the ad as the new orientation.
        ad.updateOrientation(msg)
    }

    private companion object {

        /**
         * Shared fallback for all five states. Destroy tears down the SDK ad and returns to idle
         * from any state, while a revenue event outside the active state is logged and left
         * unhandled. Every other message returns false, so the calling state reports it as
         * unhandled.
         */
        fun handleCommonMessage(adImpl: BannerAdImpl, msg: Message?): Boolean {
            return when (msg?.what) {
                4 /* destroy */ -> {
                    adImpl.ad.destroy()
                    adImpl.transitionTo(adImpl.idleState)
                    true
                }

                107 /* revenue paid */ -> {
                    adImpl.logMessage("revenue paid event unhandled!")
                    false
                }

                else -> false
            }
        }
    }
}
