/*
 * Returns the string form of the first argument that is neither empty nor "null"; if none
 * qualifies, null.
 */
package com.bytedance.adsdk.expression;

import android.text.TextUtils;

import org.json.JSONObject;

public class ExistFunction implements ExpressionFunction {
    @Override
    public Object apply(JSONObject context, Object[] args) {
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                String value = String.valueOf(args[i]);
                // String.valueOf turns a null argument into "null", so it is skipped too.
                if (TextUtils.isEmpty(value) || TextUtils.equals(value, "null")) {
                    continue;
                }
                return value;
            }
        }
        return null;
    }
}
