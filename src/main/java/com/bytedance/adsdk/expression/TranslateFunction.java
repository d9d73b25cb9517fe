/*
 * Looks up a translated string at context.i18n[language][key], with arguments ordered key,
 * language, default; any missing level, empty key or empty translation returns the default's
 * string form.
 */
package com.bytedance.adsdk.expression;

import android.text.TextUtils;

import org.json.JSONObject;

public class TranslateFunction implements ExpressionFunction {
    @Override
    public Object apply(JSONObject context, Object[] args) {
        // Exactly three arguments are required; otherwise the result is null, not the default.
        if (args == null || args.length != 3) return null;

        String defaultValue = String.valueOf(args[2]);
        String languageCode = String.valueOf(args[1]);
        String keyValue = String.valueOf(args[0]);

        if (TextUtils.isEmpty(keyValue)) {
            return defaultValue;
        }

        if (context == null) {
            return defaultValue;
        }

        JSONObject i18n = context.optJSONObject("i18n");
        if(i18n == null) {
            return defaultValue;
        }

        JSONObject language = i18n.optJSONObject(languageCode);
        if (language == null) {
            return defaultValue;
        }

        // optString yields an empty string for a missing key, which the next check turns into the
        // default.
        String translation = language.optString(keyValue);
        if (TextUtils.isEmpty(translation)) {
            return defaultValue;
        }

        return translation;
    }
}
