// Stand-in for Google Mobile Ads' ad inspector error (com.google.android.gms.ads.AdInspectorError).
package com.google.android.gms.ads;

public class AdInspectorError {
    public static final int ERROR_CODE_NOT_INITIALIZED = 0;

    private final int code;
    private final String message;

    public AdInspectorError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdInspectorError(" + code + ", " + message + ")";
    }
}
