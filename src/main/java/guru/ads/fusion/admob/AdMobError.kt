/*
 * Wraps an AdMob AdError as a FusionError, copying only its code and message; details, cause and
 * info stay null.
 */
package guru.ads.fusion.admob

import com.google.android.gms.ads.AdError
import guru.ads.fusion.core.FusionError

class AdMobError private constructor(override val errorCode: Int, override val message: String) : FusionError {
    constructor(error: AdError) : this(error.code, error.message)

    override val details: String? = null
    override val cause: Throwable? = null
    override val info: String? = null
}
