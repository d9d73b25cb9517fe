/*
 * Receives the Pangle mediation SDK's init outcome and forwards it as true or false to the
 * onCompleted lambda given to PangleAdsSdk.initialize. It posts through that provider's
 * main-thread handler, so the lambda runs on the main thread whatever thread the SDK reports on.
 */
package app.ads.pangle

import com.bytedance.sdk.openadsdk.api.PAGMInitSuccessModel
import com.bytedance.sdk.openadsdk.api.init.PAGMSdk
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import guru.ads.fusion.core.AdProvider
import guru.ads.fusion.utils.log.Logger

private const val TAG = "PangleAdsSdk"

class PangleInitCallback(
    private val adsSdk: PangleAdsSdk,
    private val onCompleted: (AdProvider, Boolean) -> Unit,
) : PAGMSdk.PAGMInitCallback {

    override fun success(pagmInitSuccessModel: PAGMInitSuccessModel) {
        Logger.debug(TAG, "Pangle mediation initialization success")
        adsSdk.mainHandler.post { onCompleted(adsSdk, true) }
    }

    override fun fail(pagErrorModel: PAGErrorModel) {
        Logger.error(TAG, "Pangle mediation initialization failed: ${pagErrorModel.errorMessage}", null)
        adsSdk.mainHandler.post { onCompleted(adsSdk, false) }
    }

}
