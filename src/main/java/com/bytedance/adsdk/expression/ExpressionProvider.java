/*
 * Adapts the expression parser to the ExpressionEngine interface: compile parses the text once, up
 * front, and the returned evaluator runs it against each JSON content it is given.
 */
package com.bytedance.adsdk.expression;

import com.bytedance.adsdk.expression.parser.ExpressionParser;
import com.bytedance.adsdk.expression.parser.call.FunctionCall;
import com.bytedance.adsdk.ugeno.expression.ExpressionEngine;

import org.json.JSONObject;

public class ExpressionProvider implements ExpressionEngine {
    @Override
    public ExpressionEngine.Evaluator compile(String expression) {
        return CompiledExpression.compile(expression);
    }

    public static class CompiledExpression implements ExpressionEngine.Evaluator {
        private String source;
        private ExpressionParser compiled;

        private CompiledExpression(String source) {
            this.source = source;
            // Parsing happens here, so a malformed expression throws ExpressionParseException from
            // compile, not from evaluate.
            compiled = ExpressionParser.parse(source);
        }

        public static CompiledExpression compile(String expression) {
            return new CompiledExpression(expression);
        }

        @Override
        public Object evaluate(JSONObject content) {
            if (compiled == null) return this.source;
            Object obj = compiled.evaluate(content);
            if (obj instanceof String) {
                return obj;
            } else if (obj instanceof FunctionCall) {
                // A function call result is dispatched by name with no context; a null result or
                // unknown name becomes the text "null".
                return String.valueOf(ExpressionHelper.evaluate((FunctionCall) obj));
            } else {
                return String.valueOf(obj);
            }
        }
    }
}
