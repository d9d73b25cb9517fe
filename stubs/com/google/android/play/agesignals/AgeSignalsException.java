// Stand-in for Google Play's Age Signals SDK (com.google.android.play.agesignals.AgeSignalsException): a failed age
// signals check, with the SDK's error code.
package com.google.android.play.agesignals;

public class AgeSignalsException extends Exception {
    private final int errorCode;

    public AgeSignalsException(int errorCode) {
        super(errorCode + ": " + describe(errorCode));
        this.errorCode = errorCode;
    }

    private static String describe(int errorCode) {
        switch (errorCode) {
            case -1: return "The Age Signals API is not available.";
            case -2: return "The Play Store app is not installed.";
            case -3: return "A network error occurred.";
            case -5: return "Cannot bind to the Age Signals service.";
            case -6: return "The Play Store app is too old.";
            default: return "Internal error.";
        }
    }

    public int getErrorCode() {
        return errorCode;
    }
}
