// Stand-in for Amazon APS's mediation networks (com.amazon.device.ads.DTBAdNetwork).
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
