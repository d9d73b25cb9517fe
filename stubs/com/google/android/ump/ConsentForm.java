// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump.ConsentForm): the consent message,
// shown as a dialog whose two buttons record the user's answer.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        if (activity.isFinishing()) {
            listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INVALID_OPERATION, "The activity is finishing."));
            return;
        }
        // A plain two-button dialog in this stub, not the SDK's web-based consent message.
        new AlertDialog.Builder(activity)
                .setTitle("This app asks for your consent to use your personal data")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> answer(true, listener))
                .setNegativeButton("Do not consent", (dialog, which) -> answer(false, listener))
                .show();
    }

    private void answer(boolean consent, OnConsentFormDismissedListener listener) {
        information.record(consent);
        listener.onConsentFormDismissed(null);
    }
}
