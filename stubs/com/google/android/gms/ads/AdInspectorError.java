// Stand-in for Google Mobile Ads' ad inspector error (com.google.android.gms.ads.AdInspectorError).
package com.google.android.gms.ads;

public class AdInspectorError {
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
