// Stand-in for Google Mobile Ads' impression value (com.google.android.gms.ads.AdValue).
package com.google.android.gms.ads;

public class AdValue {
    /**
     * Only UNKNOWN and ESTIMATED are defined in this stub; the SDK's PrecisionType also has
     * PUBLISHER_PROVIDED and PRECISE.
     */
    public interface PrecisionType {
        int UNKNOWN = 0;
        int ESTIMATED = 1;
    }

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
