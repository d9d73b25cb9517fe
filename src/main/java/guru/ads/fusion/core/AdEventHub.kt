/*
 * Base class that sends ad events for one engine id to every listener in its insertion-ordered
 * set. setListener manages one primary listener: it takes the previous primary out of the set and
 * adds the new one. Listeners added directly to the public set are not affected by setListener.
 * Each notify method forwards one event type to the matching AdListener2 callback.
 */
package guru.ads.fusion.core

abstract class AdEventHub(val engineId: Int) {
    val listeners = LinkedHashSet<AdListener2>()
    var listener: AdListener2? = null
        private set

    /**
     * Passing null only removes the current primary; a listener already in the set is not added
     * twice.
     */
    fun setListener(listener: AdListener2?) {
        val current = this.listener
        if (current != null) {
            listeners.remove(current)
            if (this.listener === current) {
                this.listener = null
            }
        }
        this.listener = listener
        if (listener != null) {
            listeners.add(listener)
        }
    }

    fun notifyAdLoaded(ad: FusionAd) {
        // Iterates a copy, so a callback that adds or removes listeners does not break the loop.
        listeners.toList().forEach { it.onAdLoaded(ad) }
    }

    fun notifyAdDisplayed(ad: FusionAd) {
        listeners.toList().forEach { it.onAdDisplayed(ad) }
    }

    fun notifyRewarded(ad: FusionAd, reward: ErrorCode?) {
        listeners.toList().forEach { it.onUserRewarded(ad, reward) }
    }

    fun notifyLoadFailed(loadFailedInfo: LoadFailedInfo) {
        listeners.toList().forEach { it.onAdLoadFailed(loadFailedInfo) }
    }

    fun notifyDisplayFailed(ad: FusionAd, error: FusionError?) {
        listeners.toList().forEach { it.onAdDisplayFailed(ad, error) }
    }

    fun notifyAdClicked(ad: FusionAd) {
        listeners.toList().forEach { it.onAdClicked(ad) }
    }

    fun notifyAdHidden(ad: FusionAd) {
        listeners.toList().forEach { it.onAdHidden(ad) }
    }

    fun notifyAdExpanded(ad: FusionAd) {
        listeners.toList().forEach { it.onBannerExpanded(ad) }
    }

    fun notifyAdCollapsed(ad: FusionAd) {
        listeners.toList().forEach { it.onBannerCollapsed(ad) }
    }

    fun notifyAdRevenuePaid(ad: FusionAd) {
        listeners.toList().forEach { it.onAdRevenuePaid(ad) }
    }
}
