// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump.UserMessagingPlatform): the app's
// consent information, and the consent form when one is configured for the user; callbacks on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private static ConsentInformation information;
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null || information.context != context.getApplicationContext()) {
            information = new ConsentInformation(context);
        }
        return information;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        ConsentInformation info = getConsentInformation(context);
        // Whether a form exists comes only from the local consent information, and no form is
        // downloaded, unlike the SDK, which fetches the form over the network.
        if (!info.isConsentFormAvailable()) {
            main.post(() -> onFailure.onConsentFormLoadFailure(
                    new FormError(FormError.ErrorCode.INVALID_OPERATION, "No available form can be built.")));
            return;
        }
        main.post(() -> onSuccess.onConsentFormLoadSuccess(new ConsentForm(info)));
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
            main.post(() -> listener.onConsentFormDismissed(null));
            return;
        }
        loadConsentForm(activity, form -> form.show(activity, listener), listener::onConsentFormDismissed);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getPrivacyOptionsRequirementStatus() != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            main.post(() -> listener.onConsentFormDismissed(
                    new FormError(FormError.ErrorCode.INVALID_OPERATION, "Privacy options form is not required.")));
            return;
        }
        loadConsentForm(activity, form -> form.show(activity, listener), listener::onConsentFormDismissed);
    }
}
