/*
 * Maps a function name to its ExpressionFunction and runs a parsed FunctionCall through it,
 * building a fresh function object on every lookup.
 */
package com.bytedance.adsdk.expression;

import android.text.TextUtils;

import com.bytedance.adsdk.expression.parser.call.FunctionCall;

public class ExpressionHelper {
	
	public static Object evaluate(FunctionCall call) {
        if (call == null) return null;
        String functionName = call.getName();
        ExpressionFunction function = findFunction(functionName);
        if (function == null) return null;
        // The context is always null here, so TranslateFunction reached this way returns its
        // default value.
        return function.apply(null, call.getArgs());
    }
	
	public static ExpressionFunction findFunction(String functionName) {
        if (TextUtils.isEmpty(functionName)) return null;
        // Eight names are known; lookup is exact and case-sensitive, and any other name gives
        // null, which evaluate passes on.
        switch (functionName) {
            case "decodeUrl":
                return new DecodeUrlFunction();
            case "chunk":
                return new ChunkFunction();
            case "encodeUrl":
                return new EncodeUrlFunction();
            case "exist":
                return new ExistFunction();
            case "isDigit":
                return new IsDigitFunction();
            case "modArray":
                return new ModArrayFunction();
            case "translate":
                return new TranslateFunction();
            case "find":
                return new FindFunction();
            default:
                return null;
        }
    }
}
