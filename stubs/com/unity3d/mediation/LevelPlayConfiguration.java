// Stand-in for LevelPlay's init result (com.unity3d.mediation.LevelPlayConfiguration).
package com.unity3d.mediation;

public class LevelPlayConfiguration {
    private final String userId;

    LevelPlayConfiguration(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
