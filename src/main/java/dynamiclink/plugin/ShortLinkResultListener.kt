/*
 * Reports the outcome of a short-link task over a Flutter channel Result. Completion is answered
 * as the string "true" or "false", and failure as a BUILD_SHORT_LINK_FAILED error carrying a
 * message map.
 */
package dynamiclink.plugin

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import io.flutter.plugin.common.MethodChannel

class ShortLinkResultListener(private val result: MethodChannel.Result) : OnFailureListener, OnCompleteListener<Any> {
    /**
     * Success or failure of the task is both reported through success(), as a string rather than a
     * boolean.
     */
    override fun onComplete(flowTask: Task<Any>) {
        if (flowTask.isSuccessful) {
            this.result.success("true")
        } else {
            this.result.success("false")
        }
    }

    override fun onFailure(it: Exception) {
        // A missing exception message falls back to a fixed text, so the error map always has a
        // message entry.
        val message = it.message ?: "An unknown error has occurred."
        val errorMap = hashMapOf<String, String>()
        errorMap["message"] = message
        result.error("BUILD_SHORT_LINK_FAILED", message, errorMap)
    }

}
