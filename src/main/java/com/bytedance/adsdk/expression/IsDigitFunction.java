/*
 * Reports whether the first argument's string form parses as a double, so text like "1e3", "-0.5"
 * or "NaN" counts; no argument gives false.
 */
package com.bytedance.adsdk.expression;

import org.json.JSONObject;

public class IsDigitFunction implements ExpressionFunction {
    @Override
    public Object apply(JSONObject context, Object[] args) {
        return isNumeric(context, args);
    }

    public Boolean isNumeric(JSONObject context, Object[] args) {
        if (args == null || args.length <= 0) return false;
        try {
            Double.parseDouble(String.valueOf(args[0]));
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
