/*
 * Feeds Amazon bid results into the MAX interstitial load and stores oaid results. Both Amazon
 * callbacks cast the target to MaxInterstitialAdapter, put the response or error on its
 * interstitial as a local extra parameter, and then call loadAd, so MAX loads in either case. Only
 * success clears the adapter's loading flag. The oaid callback casts the target to OaidHolder
 * instead, so a target of the wrong type throws ClassCastException.
 */
package guru.ads.fusion.max

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.tp.adx.sdk.util.InnerLog
import id.OaidHolder
import id.OaidInfo

// The target is the interstitial adapter for the Amazon callbacks and an oaid holder for the oaid callbacks.
class AmazonInterstitialCallback(private val adapter: Any) : DTBAdCallback {
    override fun onFailure(adError: AdError) {
        val msg = "Amazon:Oops interstitial ad load has failed: ${adError.message}"
        val interstitialAdapter = adapter as MaxInterstitialAdapter
        interstitialAdapter.logDebug(msg)
        // If interstitialAd is still null, both ?. calls do nothing and no MAX load starts.
        interstitialAdapter.interstitialAd?.setLocalExtraParameter("amazon_ad_error", adError)
        interstitialAdapter.interstitialAd?.loadAd()
    }

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        val interstitialAdapter = adapter as MaxInterstitialAdapter
        interstitialAdapter.loading = false
        interstitialAdapter.logInfo("Amazon InterstitialAd load success")
        interstitialAdapter.interstitialAd?.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
        interstitialAdapter.interstitialAd?.loadAd()
    }

    fun onOaidReceived(isOaidTrackLimited: Boolean, oaid: String?) {
        InnerLog.i("tradplus", "oaid = $oaid isOaidTrackLimited = $isOaidTrackLimited")
        val info = (adapter as OaidHolder).info as OaidInfo
        info.oaid = oaid
        info.isOaidTrackLimited = isOaidTrackLimited
    }

    fun logOaidError(errMsg: String?) {
        InnerLog.i("tradplus", "oaid errMsg = $errMsg")
    }
}
