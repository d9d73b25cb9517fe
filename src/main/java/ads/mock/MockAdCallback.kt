package ads.mock

import android.app.Activity
import android.app.AlertDialog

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
}
