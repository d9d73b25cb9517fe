// Stand-in for AppLovin MAX's error codes (com.applovin.mediation.MaxErrorCode).
package com.applovin.mediation;

public interface MaxErrorCode {
    int NO_FILL = 204;
    int FULLSCREEN_AD_ALREADY_SHOWING = -23;
    int FULLSCREEN_AD_NOT_READY = -24;
    int INVALID_AD_UNIT_ID = -5603;
}
