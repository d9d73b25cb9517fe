// Stand-in for TradPlus's user data (com.tradplus.ads.base.network.response.UserDataInfo).
package com.tradplus.ads.base.network.response;

public class UserDataInfo {
    private String advertisingToken;

    public String getAdvertisingToken() {
        return advertisingToken;
    }

    public void setAdvertisingToken(String token) {
        advertisingToken = token;
    }
}
