// Stand-in for Google Mobile Ads' response info (com.google.android.gms.ads.ResponseInfo).
package com.google.android.gms.ads;

import android.os.Bundle;

public class ResponseInfo {
    private final String responseId;
    private final String mediationAdapterClassName;
    private final Bundle responseExtras;

    ResponseInfo(String responseId, String mediationAdapterClassName, Bundle responseExtras) {
        this.responseId = responseId;
        this.mediationAdapterClassName = mediationAdapterClassName;
        this.responseExtras = responseExtras;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    public Bundle getResponseExtras() {
        return responseExtras;
    }
}
