/*
 * Runtime error wrapping the cause of a failed parse, with the expression text in its message.
 */
package com.bytedance.adsdk.expression.error;

public class ExpressionParseException extends RuntimeException {
    public ExpressionParseException(String string, Throwable throwable) {
        super("Unable to parse expression:" + string, throwable);
    }
}
