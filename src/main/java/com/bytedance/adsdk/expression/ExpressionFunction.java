/*
 * Contract for named functions: given a JSON context and arguments, return a value.
 */
package com.bytedance.adsdk.expression;

import org.json.JSONObject;

public interface ExpressionFunction {
    Object apply(JSONObject context, Object[] args);
}
