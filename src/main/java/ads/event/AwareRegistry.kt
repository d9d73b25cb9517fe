package ads.event

import ads.banner.BannerAdBase

/** Keeps the banner engines that want app-wide updates (such as the orientation). */
interface AwareRegistry {
    fun register(engineAware: BannerAdBase)

    fun unregister(engineAware: BannerAdBase)
}
