// Stand-in for Audience Network's ad (com.facebook.ads.Ad).
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdInvalidated();

    void destroy();
}
