/*
 * Defines the abstract base for a rewarded-ad adapter run as a state machine, where subclasses
 * supply load, show, destroy and one object for each of the four states. Each state pairs a
 * display name with an Identifier. The two final callbacks pass each event to the base adapter
 * first, then log it with the ad unit id.
 */
package app.ads.state

import android.app.Activity
import android.content.Context
import ads.event.BaseAdAdapter
import ads.rewarded.RewardedShowRequest
import ad.strategy.AdEventLogger
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdType
import java.lang.ref.WeakReference
import tg.StateBase

abstract class RewardedStrategy(
    applicationContext: Context,
    engineId: Int,
    strategyName: String
) :
    BaseAdAdapter(applicationContext, engineId, AdType.Rewarded, strategyName) {

    /**
     * The activity is held weakly so a pending show does not keep it alive; the request may be
     * null.
     */
    abstract fun show(params: ShowActionParams)

    abstract fun load()

    abstract fun destroy()

    abstract fun getLoadingState(): LoadingState

    abstract fun getShowingState(): ShowingState

    abstract fun getLoadedState(): LoadedState

    abstract fun getIdleState(): IdleState

    @JvmField
    var isInitialized = false

    open class State(@JvmField val name: String, val stateId: Identifier) : StateBase() {

        /**
         * As a data class, identifiers compare by name, so Identifier("idle") equals IDLE.
         */
        data class Identifier(val name: String) {
            companion object {
                @JvmField
                val IDLE = Identifier("idle")

                @JvmField
                val LOADING = Identifier("loading")

                @JvmField
                val LOADED = Identifier("loaded")

                @JvmField
                val SHOWING = Identifier("showing")
            }
        }

        override fun getName(): String = name
    }

    data class ShowActionParams(
        val activityRef: WeakReference<Activity>,
        val request: RewardedShowRequest?
    )

    open class IdleState() : State("[IDLE]", State.Identifier.IDLE)

    open class LoadingState() : State("[LOADING]", State.Identifier.LOADING)

    open class LoadedState() : State("[LOADED]", State.Identifier.LOADED)

    open class ShowingState() : State("[SHOWING]", State.Identifier.SHOWING)

    /**
     * Final, so no subclass can skip the impression log.
     */
    final override fun notifyAdDisplayed(ad: FusionAd) {
        super.notifyAdDisplayed(ad)
        AdEventLogger.logImpression(AdType.Rewarded, ad.adUnitId)
    }

    final override fun notifyAdLoaded(ad: FusionAd) {
        super.notifyAdLoaded(ad)
        AdEventLogger.logLoaded(AdType.Rewarded, ad.adUnitId)
    }
}
