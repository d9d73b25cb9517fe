/*
 * Percent-encodes its first argument's string form with Uri.encode; with no arguments or an empty
 * string it returns null instead.
 */
package com.bytedance.adsdk.expression;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

public class EncodeUrlFunction implements ExpressionFunction {
    @Override
    public Object apply(JSONObject context, Object[] args) {
        if (args == null || args.length <= 0) return null;
        String encode = String.valueOf(args[0]);
        if (TextUtils.isEmpty(encode)) return null;
        return Uri.encode(encode);
    }
}
