package ads.mock

import android.app.Activity
import android.app.AlertDialog
import guru.ads.fusion.core.AdEventHub
import guru.ads.fusion.core.FusionAd

/**
 * The screen of a mock fullscreen ad: a dialog with the ad's text and a Close button. onShow runs
 * when the dialog is up; the Close button runs onReward, and every dismissal runs onClose.
 */
class MockAdCallback(
    activity: Activity,
    title: String,
    message: String,
    onClose: () -> Unit,
    onReward: () -> Unit,
    onShow: () -> Unit,
) {
    val callback: () -> Unit = onReward

    val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton("Close") { _, _ -> callback.invoke() }
        .create()
        .apply {
            setOnShowListener { onShow() }
            setOnDismissListener { onClose() }
        }

    fun dismiss() {
        dialog.dismiss()
    }

    companion object {
        /**
         * The dialog of [hub]'s ad in place of [previous]: displayed and paid when it is up, hidden
         * when it is closed. Null, with no dialog, when the activity is finishing or destroyed.
         */
        fun open(
            previous: MockAdCallback?,
            activity: Activity,
            title: String,
            message: String,
            hub: AdEventHub,
            event: () -> FusionAd,
            onReward: () -> Unit,
        ): MockAdCallback? {
            // Any earlier dialog is dismissed before a new one replaces it.
            previous?.dismiss()
            if (activity.isFinishing || activity.isDestroyed) return null
            val callback = MockAdCallback(
                activity,
                title,
                message,
                onClose = { hub.notifyAdHidden(event()) },
                onReward = onReward,
                onShow = {
                    val shown = event()
                    hub.notifyAdDisplayed(shown)
                    hub.notifyAdRevenuePaid(shown)
                },
            )
            callback.dialog.show()
            return callback
        }
    }
}
