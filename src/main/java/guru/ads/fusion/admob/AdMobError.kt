package guru.ads.fusion.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import guru.ads.fusion.core.FusionError

/**
 * Only the code and message are kept. Details, cause and info are always null.
 */
class AdMobError private constructor(private val code: Int, private val message: String) : FusionError {
    constructor(error: AdError) : this(error.code, error.message)
    constructor(error: LoadAdError) : this(error.code, error.message)

    override fun getErrorCode(): Int = code
    override fun getMessage(): String = message
    override fun getDetails(): String? = null
    override fun getCause(): Throwable? = null
    override fun getInfo(): String? = null
}
