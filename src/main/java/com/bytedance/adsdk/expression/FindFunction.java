/*
 * Parses the first argument as a JSON object, evaluates the second argument as an expression
 * against it, and falls back to an optional third argument when the result is empty.
 */
package com.bytedance.adsdk.expression;

import android.text.TextUtils;

import com.bytedance.adsdk.expression.parser.ExpressionParser;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFunction implements ExpressionFunction {
    @Override
    public Object apply(JSONObject context, Object[] args) {
        return findValue(context, args);
    }

    public String findValue(JSONObject context, Object[] args) {
        if (args == null || args.length < 2)
            return null;

        String json = String.valueOf(args[0]);
        if (TextUtils.isEmpty(json)) return null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            String expression = String.valueOf(args[1]);
            if (TextUtils.isEmpty(expression)) return null;

            ExpressionParser parser = ExpressionParser.parse(expression);
            Object result = parser.evaluate(jsonObject);
            // A null result stringifies to "null", which is not empty, so only an empty-string
            // result uses the fallback.
            if (TextUtils.isEmpty(String.valueOf(result))) {
                return args.length >= 3 ? String.valueOf(args[2]) : null;
            }
            return String.valueOf(result);
        } catch (JSONException ignore) {
            return null;
        }
    }
}
