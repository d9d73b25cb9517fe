package com.bytedance.adsdk.expression;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModArrayFunction implements ExpressionFunction {
    @Override
    public Object apply(JSONObject context, Object[] args) {
        if (args == null || args.length < 2) return null;

        Object object1 = args[0]; // array
        Object object2 = args[1]; // index

        // Only a JSONArray with a boxed Integer qualifies. The index wraps by length, so 7 on
        // length 3 gives element 1. A negative index leaves a negative remainder, and opt returns
        // null.
        if (object1 instanceof JSONArray && object2 instanceof Integer) {
            JSONArray jsonArray = (JSONArray) object1;
            if (jsonArray.length() > 0) {
                return jsonArray.opt((Integer) object2 % jsonArray.length());
            }
        }

        return null;
    }
}
