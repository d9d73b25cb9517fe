/*
 * Runs a callback-driven consent flow on the User Messaging Platform. request refreshes consent
 * info and loads a form if one is available. The form is shown only when the status is REQUIRED,
 * and after it is dismissed the form is loaded again so the new status can be reported. Outcomes
 * reach request.listener as the SDK status, -100 when no form is available, a shown notice, or an
 * error. As an object, its consentForm is shared across all requests.
 */
package guru.core.consent.gdpr

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

@Keep
object GdprHelper {

    /**
     * Replaced each time a form loads, whether before it is shown or after it is dismissed.
     */
    var consentForm: ConsentForm? = null

    fun request(request: ConsentRequest) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(request.activity)
        consentInformation.requestConsentInfoUpdate(request.activity,
            request.params,
            { onConsentInfoUpdated(consentInformation, request) }) { e -> onRequestFailed(request, e) }
    }

    private fun onConsentInfoUpdated(information: ConsentInformation, request: ConsentRequest) {
        // -100 is the status this flow reports when the SDK has no form to offer.
        if (information.isConsentFormAvailable) {
            loadForm(request)
        } else {
            request.listener?.onConsentStatus(-100)
        }
    }

    /**
     * The FormError is not passed on; the listener only learns that a failure happened.
     */
    private fun onRequestFailed(request: ConsentRequest, e: FormError) {
        request.listener?.onConsentFormError()
    }

    private fun loadForm(request: ConsentRequest) {
        UserMessagingPlatform.loadConsentForm(request.activity, { onLoadFormReady(request, it) }) {e -> onLoadFormFailed(request, e) }
    }

    private fun onLoadFormFailed(request: ConsentRequest, e: FormError) {
        request.listener?.onConsentFormError()
    }

    private fun onLoadFormReady(request: ConsentRequest, form: ConsentForm) {
        consentForm = form
        val consentInformation = UserMessagingPlatform.getConsentInformation(request.activity)
        // Any status other than REQUIRED is reported straight away without showing the form.
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            request.listener?.onConsentFormShown()
            // The dismissal callback ignores its error argument and always reloads the form to get
            // the updated status.
            form.show(request.activity) { checkForm(request) }
        } else {
            request.listener?.onConsentStatus(consentInformation.consentStatus)
            grantConsent(request.activity)
        }
    }

    private fun checkForm(request: ConsentRequest) {
        UserMessagingPlatform.loadConsentForm(request.activity, { onCheckFormLoaded(request, it) }) { e -> onCheckFormFailed(request, e) }
    }

    private fun onCheckFormLoaded(request: ConsentRequest, form: ConsentForm) {
        consentForm = form
        val consentInformation = UserMessagingPlatform.getConsentInformation(request.activity)
        // The status is read again after dismissal, so it reflects what the user chose.
        request.listener?.onConsentStatus(consentInformation.consentStatus)
        grantConsent(request.activity)
    }

    private fun onCheckFormFailed(request: ConsentRequest, e: FormError) {
        request.listener?.onConsentFormError()
    }

    private fun grantConsent(context: Context) { }

    private fun revokeConsent() { }

    /**
     * Clears the SDK's stored consent state for the app, so the next request starts over.
     */
    fun reset(activity: Activity) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.reset()
    }
}
