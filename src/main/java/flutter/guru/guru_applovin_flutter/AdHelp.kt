/*
 * Shared helpers for the AppLovin MAX plugin. They hold the current Activity in an atomic
 * reference, build maps keyed by an id, turn a MaxAd into an analytics map or a JSON revenue
 * payload, and can run an Amazon bid ahead of a MAX load. The activity set through setActivity
 * feeds both appVersion and the AppLovinSdk lookup in toAdPayload, so setActivity must run before
 * these are used. storedId is a plain field that is only written when the id is non-empty.
 */
package flutter.guru.guru_applovin_flutter

import android.app.Activity
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinSdk
import flutter.guru.guru_applovin_flutter.log.Logger
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

object AdHelp {
    /**
     * Lazy, so the first read fixes the value; if no activity is set at that moment, it stays an
     * empty string for the life of the process.
     */
    val appVersion: String by lazy { activity?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName }.orEmpty() }
    private val activityRef = AtomicReference<Activity?>(null)
    val activity: Activity?
        get() = activityRef.get()
    /**
     * After the id, params must come in key-value pairs, because index + 1 is read each step;
     * buildArgs(3, "a", 1, "b", 2) gives {id=3, a=1, b=2}.
     */
    fun buildArgs(id: Int, vararg params: Any): Map<String, Any?>? {
        val map = HashMap<String, Any?>()
        map["id"] = id
        for (index in params.indices step 2) {
            // Keys go through toString, and a repeated key keeps its last value.
            map[params[index].toString()] = params[index + 1]
        }
        return map
    }
    fun buildParams(id: Int, params: Map<String, Any?>): Map<String, Any?>? {
        val map = HashMap<String, Any?>()
        map["id"] = id
        // The id goes in first, so an "id" entry in params replaces it.
        map.putAll(params)
        return map
    }

    fun setActivity(activity: Activity) {
        activityRef.set(activity)
    }

    fun clearActivity() {
        activityRef.set(null)
    }

    private var storedId: String? = null

    fun setStoredId(id: String?): Boolean {
        // A null or empty id is rejected with false and leaves the earlier value in place.
        if (id.isNullOrEmpty()) return false
        storedId = id
        return true
    }

    fun getStoredId(): String? = storedId

    fun buildAdAnalytics(ad: MaxAd): Map<String, Any> {
        // Null fields become "unknown"; networkName is written under both "ad_source" and
        // "ad_network_name".
        return mapOf(
            "ad_platform" to "MAX",
            "ad_revenue" to ad.revenue,
            "ad_format" to (ad.format?.label ?: "unknown"),
            "ad_source" to (ad.networkName ?: "unknown"),
            "ad_unit_name" to (ad.adUnitId ?: "unknown"),
            "ad_creative_id" to (ad.creativeId ?: "unknown"),
            "ad_placement" to (ad.placement ?: "unknown"),
            "ad_network_name" to (ad.networkName ?: "unknown"),
            "ad_network_placement" to (ad.networkPlacement ?: "unknown"),
            "review_creative_id" to (ad.adReviewCreativeId ?: "unknown")
        )
    }

    fun toAdPayload(ad: MaxAd?): String {
        // With no ad there is no SDK call; the result is an empty string.
        if (ad == null) return ""
        return try {
            val config = AppLovinSdk.getInstance(activity).configuration
            val payload = mapOf(
                "ad_platform" to "MAX",
                "id" to (ad.creativeId ?: "unknown"),
                "adunit_id" to ad.adUnitId,
                "placement" to ad.placement,
                "adunit_format" to (ad.format?.label ?: "unknown"),
                "adgroup_id" to "",
                "adgroup_name" to "",
                "adgroup_type" to "",
                "currency" to "USD",
                "country" to config.countryCode,
                "app_version" to appVersion,
                "publisher_revenue" to ad.revenue,
                "review_creative_id" to (ad.adReviewCreativeId ?: "unknown"),
                "network_name" to (ad.networkName ?: "unknown"),
                "network_placement_id" to ad.networkPlacement,
                "precision" to "publisher_defined"
            )
            JSONObject(payload).toString()
        } catch (th: Throwable) {
            // Any throw while building the payload, the SDK configuration lookup included, is
            // logged with the ad unit id and turns into an empty string.
            Logger.error("AdHelp", "toAdPayload[[${ad.adUnitId}]] error: ${th.message}")
            ""
        }
    }

    /**
     * With an Amazon slot id and a registered Amazon app, Amazon bids for the slot first and its
     * response (or error) goes to the MAX ad as a local extra parameter; MAX loads either way.
     */
    fun loadWithAmazonBid(activity: Activity, slotId: String?, width: Int, height: Int,
                          setExtra: (String, Any) -> Unit, load: () -> Unit) {
        // With a blank slot id, or with Amazon not yet initialized, no bid is requested and MAX
        // loads at once.
        if (slotId.isNullOrBlank() || !AdRegistration.isInitialized()) {
            load()
            return
        }
        val request = DTBAdRequest(activity, DTBAdNetworkInfo(DTBAdNetwork.MAX))
        // The slot id travels inside the DTBAdSize together with the requested width and height.
        request.setSizes(DTBAdSize(width, height, slotId))
        request.loadAd(object : DTBAdCallback {
            override fun onSuccess(response: DTBAdResponse) {
                // setExtra runs before load, so the Amazon response is already attached as
                // "amazon_ad_response" when MAX starts loading.
                setExtra("amazon_ad_response", response)
                load()
            }

            override fun onFailure(error: AdError) {
                Logger.warn("AdHelp", "Amazon bid for $slotId failed: ${error.message}")
                // A failed bid is attached under "amazon_ad_error" and the load still goes ahead.
                setExtra("amazon_ad_error", error)
                load()
            }
        })
    }
}
