/*
 * Splits a JSON array, passed as its string form, into consecutive groups of a given size,
 * wrapping each group in an object under the "$chunk" key.
 */
package com.bytedance.adsdk.expression;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChunkFunction implements ExpressionFunction {
    @Override
    public Object apply(JSONObject context, Object[] args) {
        // Needs exactly two arguments; any other count yields null rather than an empty array.
        if (args == null || args.length != 2) return null;
        String arrayJson = String.valueOf(args[0]);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONArray originArray = new JSONArray(arrayJson);
            int chunkSize = Integer.parseInt(String.valueOf(args[1]));
            // A zero or negative size would never advance the outer loop.
            if (chunkSize <= 0) return jsonArray;
            // With "[1,2,3,4,5]" and 2 the result is [{$chunk:[1,2]},{$chunk:[3,4]},{$chunk:[5]}];
            // the last group holds the remainder.
            for (int index = 0; index < originArray.length(); index += chunkSize) {
                JSONObject object = new JSONObject();
                JSONArray sizeArray = new JSONArray();
                for (int sizeIdx = 0; sizeIdx < chunkSize; sizeIdx++) {
                    int s = index + sizeIdx;
                    if (s >= originArray.length()) break;
                    sizeArray.put(originArray.opt(s));
                }
                object.put("$chunk", sizeArray);
                jsonArray.put(object);
            }
        } catch (Throwable ignore) {
        }
        return jsonArray;
    }
}
