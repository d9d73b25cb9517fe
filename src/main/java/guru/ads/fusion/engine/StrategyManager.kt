/*
 * Keeps one AdProvider per platform and a list of weak references to banner listeners that receive
 * update actions. A provider added for a platform replaces any earlier one, and lookups go by
 * platform. Registering and unregistering both drop references whose banner has been collected, so
 * the list does not keep growing. notifyListeners hands each live banner the action's value.
 */
package guru.ads.fusion.engine

import android.content.Context
import ads.banner.BannerAdBase
import ads.engine.UpdateListenerAction
import ads.event.AdController
import ads.event.AwareRegistry
import ads.event.BaseAdAdapter
import guru.ads.fusion.core.AdProvider
import guru.ads.fusion.core.FusionAdContext
import guru.ads.fusion.utils.log.Logger
import ad.strategy.EngineListenerRegistry
import java.lang.ref.WeakReference

class StrategyManager(applicationContext: Context) : AwareRegistry {
    companion object {

        /**
         * Only faUnitId is read from the config; the adapter gets a fresh FusionAdContext built
         * from it.
         */
        fun attachConfig(
            adapter: BaseAdAdapter,
            config: AdEngineConfig
        ) {
            adapter.source = FusionAdContext(config.faUnitId)
        }

        fun logError(message: String, throwable: Throwable? = null) {
            Logger.error("StrategyManager", message, throwable)
        }
    }

    val context = applicationContext
    val fusionsByPlatform = hashMapOf<AdPlatform, AdProvider>()
    private val engineListeners = EngineListenerRegistry<AdController>()

    /** A provider that has started joins here, under its platform. */
    fun addFusion(provider: AdProvider) {
        fusionsByPlatform[provider.adPlatform] = provider
    }

    override fun unregister(engineAware: BannerAdBase) {
        // 移除该监听者以及已被回收的弱引用
        engineListeners.references.removeAll { it.get() == engineAware }
        engineListeners.references.removeAll { it.get() == null }
    }

    override fun register(engineAware: BannerAdBase) {
        engineListeners.references.removeAll { it.get() == null }
        engineListeners.references.add(WeakReference(engineAware))
    }

    /** Sends the update to every registered engine that is still alive. */
    fun notifyListeners(action: UpdateListenerAction) {
        // Iterating a snapshot means a listener that registers or unregisters during dispatch does
        // not change the current pass.
        engineListeners.references.toList().forEach { it.get()?.dispatchEvent(action.value) }
    }

    /**
     * A null platform returns null without touching the map.
     */
    fun getFusionForPlatform(platform: AdPlatform?): AdProvider? {
        if (platform == null) return null
        return fusionsByPlatform[platform]
    }
}
