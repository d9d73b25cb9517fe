// Stand-in for Amazon APS's ad slot size (com.amazon.device.ads.DTBAdSize).
package com.amazon.device.ads;

public class DTBAdSize {
    private final int width;
    private final int height;
    private final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }

    /**
     * Unlike the real class, width and height have no getters here.
     */
    public String getSlotUUID() {
        return slotUUID;
    }
}
