/*
 * Wraps a Facebook AdError as a FusionError, copying its code and message; cause, info and details
 * stay null.
 */
package guru.ads.fusion.clientbidding.facebook

import com.facebook.ads.AdError

import guru.ads.fusion.core.FusionError

class FacebookAdError(error: AdError) : FusionError {

    override val errorCode: Int = error.errorCode
    override val message: String = error.errorMessage

    override val cause: Throwable? = null
    override val info: String? = null
    override val details: String? = null
}
