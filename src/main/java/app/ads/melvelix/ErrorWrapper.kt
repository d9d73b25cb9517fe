package app.ads.melvelix

import com.unity3d.mediation.LevelPlayAdError
import guru.ads.fusion.core.FusionError

/**
 * Code and message are copied once. Cause, details and info are always null.
 */
internal class ErrorWrapper(
    error: LevelPlayAdError,
) : FusionError {
    override val errorCode: Int = error.errorCode

    override val message: String = error.errorMessage

    override fun getCause(): Throwable? = null

    override fun getDetails(): String? = null

    override fun getInfo(): String? = null
}
