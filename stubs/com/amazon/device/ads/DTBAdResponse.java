// Stand-in for Amazon APS's bid response (com.amazon.device.ads.DTBAdResponse).
package com.amazon.device.ads;

import java.util.List;

public class DTBAdResponse {
    private final List<DTBAdSize> sizes;

    DTBAdResponse(List<DTBAdSize> sizes) {
        this.sizes = sizes;
    }
}
