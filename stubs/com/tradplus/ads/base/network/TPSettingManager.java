// Stand-in for TradPlus's settings (com.tradplus.ads.base.network.TPSettingManager).
package com.tradplus.ads.base.network;

import com.tradplus.ads.base.network.response.UserDataInfo;

public class TPSettingManager {
    private static final TPSettingManager instance = new TPSettingManager();
    private UserDataInfo userDataInfo;

    public static TPSettingManager getInstance() {
        return instance;
    }

    public void setUserDataInfo(UserDataInfo info) {
        userDataInfo = info;
    }

    public UserDataInfo getUserDataInfo() {
        return userDataInfo;
    }
}
