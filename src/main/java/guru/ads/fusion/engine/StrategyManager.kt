package guru.ads.fusion.engine

import android.content.Context
import ads.banner.BannerAdBase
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

        private fun applyFaUnitConfig(
            adapter: BaseAdAdapter,
            config: AdEngineConfig
        ) {
            adapter.source = FusionAdContext(config.faUnitId)
        }

        private fun logError(message: String, throwable: Throwable? = null) {
            Logger.error("StrategyManager", message, throwable)
        }
    }

    private val appContext = applicationContext
    private val fusionsByPlatform = hashMapOf<AdPlatform, AdProvider>()
    private val engineListeners = EngineListenerRegistry<AdController>()

    /**
     * Never adds a reference. It drops every weak reference to this listener and any already
     * cleared ones.
     */
    override fun attach(engineAware: BannerAdBase) {
        // 移除该监听者以及已被回收的弱引用
        engineListeners.references.removeAll { it.get() == engineAware }
        engineListeners.references.removeAll { it.get() == null }
    }

    /**
     * Cleared references are pruned first so dead entries do not pile up. Registering the same
     * listener twice adds a second reference.
     */
    override fun register(engineAware: BannerAdBase) {
        engineListeners.references.removeAll { it.get() == null }
        engineListeners.references.add(WeakReference(engineAware))
    }

    /**
     * Null for a null platform or for one with no provider.
     */
    fun getFusionForPlatform(platform: AdPlatform?): AdProvider? {
        if (platform == null) return null
        return fusionsByPlatform[platform]
    }
}
