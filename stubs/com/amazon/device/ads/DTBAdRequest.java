// Stand-in for Amazon APS's bid request (com.amazon.device.ads.DTBAdRequest): bids for its slots once the app is registered.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private final List<DTBAdSize> sizes = new ArrayList<>();

    public DTBAdRequest(Context context, DTBAdNetworkInfo networkInfo) {
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes.clear();
        this.sizes.addAll(Arrays.asList(sizes));
    }

    /**
     * Answers on the main looper without any network bid: success needs registration and a
     * non-blank slot on every size.
     */
    public void loadAd(DTBAdCallback callback) {
        boolean slots = !sizes.isEmpty() && sizes.stream().allMatch(s -> s.getSlotUUID() != null && !s.getSlotUUID().isBlank());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdRegistration.isInitialized()) {
                callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "AdRegistration is not initialized"));
            } else if (!slots) {
                callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "no slot to bid for"));
            } else {
                callback.onSuccess(new DTBAdResponse(new ArrayList<>(sizes)));
            }
        });
    }
}
