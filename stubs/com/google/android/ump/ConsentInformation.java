// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump.ConsentInformation): the app's consent
// state, kept in the app's preferences. An update decides whether consent rules apply from the debug geography, else
// from the device's country (the SDK asks Google's servers); listeners are called on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED, UNKNOWN }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    /** The EEA, and the UK, where the consent message is shown. */
    private static final List<String> REGULATED = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI",
            "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB");

    final Context context;
    private final SharedPreferences state;
    private final Handler main = new Handler(Looper.getMainLooper());

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
        this.state = this.context.getSharedPreferences("ump_consent_state", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        int geography = params.debugSettings == null ? ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
                : params.debugSettings.debugGeography;
        boolean regulated = geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
                ? REGULATED.contains(Locale.getDefault().getCountry())
                : geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
        int status = !regulated ? ConsentStatus.NOT_REQUIRED
                : getConsentStatus() == ConsentStatus.OBTAINED ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
        state.edit().putInt("status", status).putBoolean("regulated", regulated).apply();
        main.post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        return state.getInt("status", ConsentStatus.UNKNOWN);
    }

    /** A consent form is configured for regulated users only. */
    public boolean isConsentFormAvailable() {
        return state.getBoolean("regulated", false);
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (!state.contains("regulated")) {
            return PrivacyOptionsRequirementStatus.UNKNOWN;
        }
        return isConsentFormAvailable() ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    /** The user's answer on the form: the TCF purpose consents that ad SDKs read, and the obtained status. */
    void record(boolean consent) {
        state.edit().putInt("status", ConsentStatus.OBTAINED).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_PurposeConsents", consent ? "1111111111" : "0000000000")
                .apply();
    }

    public void reset() {
        state.edit().clear().apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("IABTCF_gdprApplies").remove("IABTCF_PurposeConsents").apply();
    }
}
