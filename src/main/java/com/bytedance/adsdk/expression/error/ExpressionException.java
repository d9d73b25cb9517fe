/*
 * Runtime error whose message joins a description and the offending text with ",problem area:".
 */
package com.bytedance.adsdk.expression.error;

public class ExpressionException extends RuntimeException {
    public ExpressionException(String selfTrack, String valueArea) {
        super(selfTrack + ",problem area:" + valueArea);
    }
}
