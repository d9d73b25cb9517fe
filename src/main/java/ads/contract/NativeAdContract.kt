package ads.contract

import android.app.Activity
import ads.load.AdLoadParams
import guru.ads.fusion.core.AdListener2
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/** A fullscreen ad of one platform as the engines drive it: load, show with a request Q, destroy. */
interface NativeAdContract<Q> {
    val adType: AdType
    val adUnitId: String
    val adPlatform: AdPlatform

    /** Starts a load; false when the request is refused. */
    fun load(params: AdLoadParams?): Boolean

    fun show(activity: Activity, request: Q?): Boolean

    fun destroy(): Boolean

    fun setListener(listener: AdListener2?)
}
