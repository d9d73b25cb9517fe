/*
 * Turns an expression string into a node tree and evaluates it against JSON data. A fixed chain of
 * parse steps, built once in a static block, is applied repeatedly from the current position; each
 * call may push nodes onto the instance's pending deque and returns the new position. When the
 * whole string is consumed, the pending nodes are handed to ExpressionBuilder, and evaluate then
 * runs the resulting tree with the content registered under "default_key".
 */
package com.bytedance.adsdk.expression.parser;

import com.bytedance.adsdk.expression.error.ExpressionParseException;
import com.bytedance.adsdk.expression.parser.builder.ExpressionBuilder;
import com.bytedance.adsdk.expression.parser.node.ExpressionNode;
import com.bytedance.adsdk.expression.parser.step.ParseStep;
import com.bytedance.adsdk.expression.parser.step.impl.ChunkStep;
import com.bytedance.adsdk.expression.parser.step.impl.DecodeUrlStep;
import com.bytedance.adsdk.expression.parser.step.impl.EncodeUrlStep;
import com.bytedance.adsdk.expression.parser.step.impl.ExistStep;
import com.bytedance.adsdk.expression.parser.step.impl.ExpressionStep;
import com.bytedance.adsdk.expression.parser.step.impl.FindStep;
import com.bytedance.adsdk.expression.parser.step.impl.FunctionStep;
import com.bytedance.adsdk.expression.parser.step.impl.IsDigitStep;
import com.bytedance.adsdk.expression.parser.step.impl.ModArrayStep;
import com.bytedance.adsdk.expression.parser.step.impl.TranslateStep;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExpressionParser {
    /**
     * Shared by every parser instance; per-parse nodes go to each instance's own pending deque.
     */
    private static final ParseStep ROOT;

    static {
        FindStep[] explicit = new FindStep[]{
                new TranslateStep(),
                new EncodeUrlStep(),
                new ModArrayStep(),
                new DecodeUrlStep(),
                new ExistStep(),
                new ChunkStep(),
                new IsDigitStep(),
                new ExpressionStep(),
                new FunctionStep()
        };

        // Each step gets the rest of the chain as its fallback; the tail consumes nothing.
        ParseStep tail = new ParseStep() {
            @Override
            public int parse(String source, int position, Deque<ExpressionNode> pending) {
                return position;
            }
        };
        // Building from the last entry backwards leaves the first entry outermost, so
        // TranslateStep is tried first and FunctionStep last before the tail.
        for (int i = explicit.length - 1; i >= 0; i--) {
            final FindStep step = explicit[i];
            final ParseStep next = tail;
            tail = new ParseStep() {
                @Override
                public int parse(String source, int position, Deque<ExpressionNode> pending) {
                    return step.parse(source, position, pending, next);
                }
            };
        }

        ROOT = tail;
    }

    private final ParseStep rootStep;
    private String source;
    private Deque<ExpressionNode> pending = new LinkedList<>();
    private ExpressionNode expression;

    private ExpressionParser(String source, ParseStep root) {
        rootStep = root;
        this.source = source;
        try {
            // Any failure while tokenizing or building, including the no-progress error below, is
            // rethrown as ExpressionParseException with the source text.
            parseTokens();
        } catch (Exception ex) {
            throw new ExpressionParseException(source, ex);
        }
    }

    public static ExpressionParser parse(String source) {
        return new ExpressionParser(source, ROOT);
    }

    private void parseTokens() {
        int stringPos = 0;
        int stringLen = source.length();
        while (stringPos < stringLen) {
            int startPos;
            startPos = stringPos;
            stringPos = rootStep.parse(source, stringPos, pending);
            // If no step advanced the position, looping again would repeat forever, so parsing
            // stops with the text consumed so far in the message.
            if (stringPos == startPos) {
                throw new IllegalArgumentException(
                        "Unrecognized expression, unrecognized characters encountered during parsing:" + source.substring(0, startPos));
            }
        }
        List<ExpressionNode> nodeList = new ArrayList<>();
        ExpressionNode node;
        // Taking from the head and inserting at index 0 reverses the deque, so the node at its
        // head ends up last in the list.
        while ((node = pending.pollFirst()) != null) {
            nodeList.add(0, node);
        }

        expression = ExpressionBuilder.build(nodeList, source, stringPos);
        // The deque is dropped once the tree is built; only expression is used afterwards.
        pending = null;
    }

    public <T> T evaluate(JSONObject content) {
        Map<String, JSONObject> namespaces = new HashMap<>();
        // The content is stored under "default_key"; evaluateMap lets callers supply several named
        // JSON objects instead.
        namespaces.put("default_key", content);
        return evaluateMap(namespaces);
    }

    public <T> T evaluateMap(Map<String, JSONObject> namespaces) {
        return (T) expression.evaluate(namespaces);
    }
}
