// Stand-in for AppLovin MAX's configuration after initialization (com.applovin.sdk.AppLovinSdkConfiguration).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkConfiguration {
    private final String countryCode;

    AppLovinSdkConfiguration(Context context) {
        // The stand-in has no geo service: the device's region stands for the user's country.
        countryCode = context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public String getCountryCode() {
        return countryCode;
    }
}
