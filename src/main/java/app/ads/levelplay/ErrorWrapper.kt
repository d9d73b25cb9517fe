/*
 * Copies a LevelPlay ad error's code and message into a FusionError once, at construction; cause,
 * details and info are always null.
 */
package app.ads.levelplay

import com.unity3d.mediation.LevelPlayAdError
import guru.ads.fusion.core.FusionError

internal class ErrorWrapper(
    error: LevelPlayAdError,
) : FusionError {
    override val errorCode: Int = error.errorCode

    override val message: String = error.errorMessage

    override val cause: Throwable? = null

    override val details: String? = null

    override val info: String? = null
}
