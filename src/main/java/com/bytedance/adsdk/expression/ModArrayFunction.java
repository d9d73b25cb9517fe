/*
 * Picks an array element by index modulo the array length, so indexes past the end wrap around.
 */
package com.bytedance.adsdk.expression;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModArrayFunction implements ExpressionFunction {
    @Override
    public Object apply(JSONObject context, Object[] args) {
        if (args == null || args.length < 2) return null;

        Object array = args[0];
        Object index = args[1];

        if (array instanceof JSONArray && index instanceof Integer) {
            JSONArray jsonArray = (JSONArray) array;
            if (jsonArray.length() > 0) {
                // With length 3 and index 7 this reads element 1; a negative index leaves a
                // negative remainder, and opt returns null.
                return jsonArray.opt((Integer) index % jsonArray.length());
            }
        }

        return null;
    }
}
