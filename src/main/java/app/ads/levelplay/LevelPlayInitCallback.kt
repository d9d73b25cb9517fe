/*
 * Receives the LevelPlay init result for IronSourceSdk. The shared completed flag ensures
 * onCompleted is called at most once across success and failure. started is set on every success,
 * so later duplicate initialize calls report true.
 */
package app.ads.levelplay

import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import guru.ads.fusion.core.AdProvider
import guru.ads.fusion.utils.log.Logger
import kotlin.jvm.internal.Ref

internal class LevelPlayInitCallback(private val owner: IronSourceSdk, private val completed: Ref.BooleanRef, private val onCompleted: (AdProvider, Boolean) -> Unit) : LevelPlayInitListener {
	override fun onInitSuccess(configuration: LevelPlayConfiguration) {
		Logger.debug("IronSourceAdsSdk", "IronSource initialization success")

		owner.started = true
		if (!completed.element) {
			onCompleted(owner, true)
			completed.element = true
		}
	}

	override fun onInitFailed(error: LevelPlayInitError) {
		Logger.warn("IronSourceAdsSdk", "IronSource initialization failed: (code: ${error.errorCode}) ${error.errorMessage}")

		if (!completed.element) {
			onCompleted(owner, false)
			completed.element = true
		}
	}
}
