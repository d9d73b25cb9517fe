// Stand-in for Amazon APS's error (com.amazon.device.ads.AdError).
package com.amazon.device.ads;

public class AdError {
    public enum ErrorCode {
        /**
         * Only two of the real SDK's error codes exist in this stub.
         */
        NO_FILL, REQUEST_ERROR
    }

    private final ErrorCode code;
    private final String message;

    public AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
