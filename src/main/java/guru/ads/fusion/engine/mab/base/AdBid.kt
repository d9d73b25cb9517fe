/*
 * Describes a bid for an ad and two ranking rules. BidComparator orders bids by revenue and then
 * by config priority. PlatformRevenue picks which revenue figure to use for a loaded ad, based on
 * its platform.
 */
package guru.ads.fusion.engine.mab.base

import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AggregatorConfig
import kotlin.math.max

/**
 * Ставка на рекламу.
 */
interface AdBid {

    val sourceName: String

    fun isBetterThan(other: AdBid): Boolean

    /**
     * Ссылка на конфиг агрегатора
     */
    val config: AggregatorConfig

    val id: Int

    /**
     * Доход ставки
     */
    val revenue: Double

    /**
     * Принимает ли ставка запрос
     */
    fun acceptsRequest(request: MabBiddingRequest): Boolean

    val isExpired: Boolean?

    fun destroy()

    /**
     * Вернуть AdUnitId ставки
     */
    val adUnitId: String

    object BidComparator {

        /**
         * A bid wins on strictly higher revenue. Only on an exact revenue tie does the higher
         * config.priority decide, so equal revenue and equal priority return false either way.
         * Example: 1.5 vs 1.5 with priorities 3 vs 2 returns true.
         */
        fun isBetterBid(bid: AdBid, other: AdBid): Boolean {
            return if (other.revenue == bid.revenue) {
                bid.config.priority > other.config.priority
            } else {
                bid.revenue > other.revenue
            }
        }
    }

    object PlatformRevenue {
        /**
         * Доход рекламы с учетом ее платформы
         */
        fun getPlatformRevenue(ad: FusionAd, originalRevenue: Double): Double {
            return when (ad.adPlatform) {
                AdPlatform.MAX -> {
                    ad.revenue
                }

                AdPlatform.IronSource -> {
                    // IronSource takes the larger of the two figures: an ad revenue of 0.8 with an
                    // original of 1.2 gives 1.2.
                    max(ad.revenue, originalRevenue)
                }

                AdPlatform.AdMob -> {
                    // если платформа сообщает 0, оставляем исходный доход
                    if (ad.revenue > 0) ad.revenue else originalRevenue
                }

                else -> {
                    ad.revenue
                }
            }
        }
    }
}
