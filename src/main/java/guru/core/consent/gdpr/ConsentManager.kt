/*
 * Wraps the consent state that the User Messaging Platform keeps for one activity. gather
 * refreshes that state, loads and shows the consent form if the SDK requires it, and passes the
 * outcome to the request's completion listener. The outcome is a FormError, or null when there is
 * none. canRequestAds and isPrivacyOptionsRequired read the SDK's cached state, so they reflect
 * the most recent update.
 */
package guru.core.consent.gdpr

import android.app.Activity
import androidx.annotation.Keep
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

@Keep
class ConsentManager(private val activity: Activity) {

    private val consentInformation: ConsentInformation

    init {
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
    }

    fun gather(request: ConsentRequest) {
        // This uses the manager's own activity, not request.activity.
        consentInformation.requestConsentInfoUpdate(
            activity,
            request.params,
            ConsentInformation.OnConsentInfoUpdateSuccessListener {
                // The form error is null when no form was needed or the form finished without
                // error, and non-null otherwise.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    activity
                ) { loadAndShowError: FormError? -> onGatherComplete(request, loadAndShowError) }
            },
            ConsentInformation.OnConsentInfoUpdateFailureListener { requestConsentError ->
                onGatherComplete(request, requestConsentError)
            })
    }

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED


    /**
     * Takes its own activity argument, which may differ from the one the manager was built with.
     */
    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    companion object {
        /**
         * When the request has no completion listener, the result is dropped.
         */
        private fun onGatherComplete(request: ConsentRequest, error: FormError?) {
            request.consentGatheringCompleteListener?.onConsentGatheringComplete(error)
        }
    }
}
