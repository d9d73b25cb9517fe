/*
 * Carries an activity, prebuilt UMP request parameters and two optional callbacks, and is
 * assembled by the nested Builder. The Builder gathers settings through chained setters that each
 * return the same instance. build then turns these settings into ConsentRequestParameters, always
 * setting the under-age tag. Debug settings are attached only when a debug geography or test
 * device ids were supplied.
 */
package guru.core.consent.gdpr

import android.app.Activity
import androidx.annotation.Keep
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError

@Keep
class ConsentRequest(
    val activity: Activity,
    val params: ConsentRequestParameters,
    val listener: ConsentListener?,
    val consentGatheringCompleteListener: ConsentGatheringCompleteListener?) {

    /**
     * Used by GdprHelper's flow: onConsentStatus receives the SDK consent status, or -100 when no
     * form is available; onConsentFormShown fires just before the form is shown;
     * onConsentFormError fires on any update or load failure.
     */
    interface ConsentListener {
        fun onConsentStatus(status: Int)
        fun onConsentFormShown()
        fun onConsentFormError()
    }

    /**
     * As a fun interface it can be given as a lambda; ConsentManager passes it a null error on
     * success.
     */
    fun interface ConsentGatheringCompleteListener {
        fun onConsentGatheringComplete(error: FormError?)
    }

    @Keep
    data class Builder(val activity: Activity) {
        var debugGeography: Int? = null
        private var tagForUnderAgeOfConsent = false
        /**
         * A set, so repeated ids collapse, and each addDeviceIds call adds to the ids already
         * held.
         */
        private var testDeviceIds: HashSet<String> = HashSet()
        private var consentListener: ConsentListener? = null
        private var consentGatheringCompleteListener: ConsentGatheringCompleteListener? = null

        fun addDeviceIds(ids: Set<String>): Builder {
            testDeviceIds.addAll(ids)
            return this
        }

        fun debugGeography(debugGeography: Int?): Builder {
            this.debugGeography = debugGeography
            return this
        }

        fun tagForUnderAgeOfConsent(tagForUnderAgeOfConsent: Boolean): Builder {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent
            return this
        }

        fun withListener(consentListener: ConsentListener): Builder {
            this.consentListener = consentListener
            return this
        }

        fun withConsentGatheringCompleteListener(consentGatheringCompleteListener: ConsentGatheringCompleteListener): Builder {
            this.consentGatheringCompleteListener = consentGatheringCompleteListener
            return this
        }

        fun build(): ConsentRequest {
            val paramsBuilder = ConsentRequestParameters.Builder()
            paramsBuilder.setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent)

            // Example: with debugGeography null and no ids, no debug settings are attached; either
            // one alone is enough to attach them.
            if (debugGeography != null || testDeviceIds.isNotEmpty()) {
                val debugSettingsBuilder = ConsentDebugSettings.Builder(activity)

                debugGeography?.let {
                    debugSettingsBuilder.setDebugGeography(it)
                }

                testDeviceIds.forEach {
                    debugSettingsBuilder.addTestDeviceHashedId(it)
                }
                paramsBuilder.setConsentDebugSettings(debugSettingsBuilder.build())
            }
            val consentInfoBuilder = paramsBuilder.build()
            // Either listener may be null, and callers invoke them with safe calls.
            return ConsentRequest(activity, consentInfoBuilder, consentListener, consentGatheringCompleteListener)
        }
    }
}
