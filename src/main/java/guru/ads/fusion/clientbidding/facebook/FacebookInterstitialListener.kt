/*
 * Relays SDK callbacks for one Facebook interstitial to the FacebookInterstitialAd that created
 * it. Every callback except the impression first checks that this listener's ad is still the
 * owner's current one, so a replaced or destroyed ad cannot report loads, errors, clicks or
 * display events. An error or a dismissal ends with owner.destroy, which clears the owner's state.
 */
package guru.ads.fusion.clientbidding.facebook

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform

class FacebookInterstitialListener(
    private val owner: FacebookInterstitialAd,
    private val interstitialAd: InterstitialAd,
) : InterstitialAdListener {
    override fun onAdLoaded(ad: Ad) {
        if (!owner.isCurrentAd(interstitialAd)) return
        owner.notifyAdLoaded(owner.toResult(interstitialAd))
    }

    override fun onError(ad: Ad?, adError: AdError) {
        if (!owner.isCurrentAd(interstitialAd)) return
        owner.notifyLoadFailed(
            LoadFailedInfo(
                owner.engineId,
                AdPlatform.Facebook,
                owner.adType,
                owner.placementId,
                FacebookAdError(adError),
                null,
            )
        )
        // After this, state is null, so show returns false until a new load.
        owner.destroy()
    }

    override fun onAdClicked(ad: Ad) {
        if (!owner.isCurrentAd(interstitialAd)) return
        owner.notifyAdClicked(owner.toResult(interstitialAd))
    }

    /**
     * Not gated by isCurrentAd and built from the callback's ad argument. After destroy, the
     * result carries no placement.
     */
    override fun onLoggingImpression(ad: Ad) {
        // The impression carries the bid price as the revenue paid.
        owner.notifyAdRevenuePaid(owner.toResult(ad))
    }

    override fun onInterstitialDisplayed(ad: Ad) {
        if (!owner.isCurrentAd(interstitialAd)) return
        owner.notifyAdDisplayed(owner.toResult(interstitialAd))
    }

    override fun onInterstitialDismissed(ad: Ad) {
        if (!owner.isCurrentAd(interstitialAd)) return
        owner.notifyAdHidden(owner.toResult(interstitialAd))
        // notifyAdHidden runs before destroy so that toResult can still read the show placement.
        owner.destroy()
    }
}
