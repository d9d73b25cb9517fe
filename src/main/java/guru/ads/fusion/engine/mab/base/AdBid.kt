package guru.ads.fusion.engine.mab.base

import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AggregatorConfig
import kotlin.math.max

/**
 * Ставка на рекламу.
 */
interface AdBid {

    fun getSourceName(): String

    fun isBetterThan(other: AdBid): Boolean

    /**
     * Ссылка на конфиг агрегатора
     */
    fun getConfig(): AggregatorConfig

    fun getId(): Int

    /**
     * Доход ставки
     */
    fun getRevenue(): Double

    /**
     * Принимает ли ставка запрос
     */
    fun acceptsRequest(request: MabBiddingRequest): Boolean

    fun isExpired(): Boolean?

    fun destroy()

    /**
     * Вернуть AdUnitId ставки
     */
    fun getAdUnitId(): String

    object BidComparator {

        fun isBetterBid(bid: AdBid, other: AdBid): Boolean {
            // Equal revenues, compared with exact Double ==, are settled by config priority, and
            // the higher priority wins.
            return if (other.getRevenue() == bid.getRevenue()) {
                bid.getConfig().priority > other.getConfig().priority
            } else {
                bid.getRevenue() < other.getRevenue()
            }
        }
    }

    object PlatformRevenue {
        /**
         * Доход рекламы с учетом ее платформы
         */
        fun getPlatformRevenue(ad: FusionAd, originalRevenue: Double): Double {
            return when (ad.getAdPlatform()) {
                // The platform's own revenue replaces the original outright, even when it is
                // lower.
                AdPlatform.MAX -> {
                    ad.getRevenue()
                }

                // Takes the larger value. For example, a reported 0.002 and an original 0.003 give
                // 0.003.
                AdPlatform.IronSource -> {
                    max(ad.getRevenue(), originalRevenue)
                }

                AdPlatform.AdMob -> {
                    // если платформа сообщает 0, оставляем исходный доход
                    if (ad.getRevenue() > 0) ad.getRevenue() else originalRevenue
                }

                else -> {
                    // Other platforms also use the reported revenue as it stands.
                    ad.getRevenue()
                }
            }
        }
    }
}
