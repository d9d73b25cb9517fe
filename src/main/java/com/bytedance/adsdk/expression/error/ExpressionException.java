package com.bytedance.adsdk.expression.error;

import app.helpers.DispatchHelper;

public class ExpressionException extends RuntimeException {
    /**
     * Unchecked; the message pairs selfTrack with valueArea under a ",problem area:" label.
     */
    public ExpressionException(String selfTrack, String valueArea) {
        super(DispatchHelper.concatThree(selfTrack, ",problem area:", valueArea));
    }
}
