/*
 * Small string helpers for the test-tool home: joining two strings, and starting a builder with a
 * name followed by a delimiter.
 */
package com.bytedance.sdk.openadsdk.mtestsuite.act;

/**
 * The string helpers the test-tool home uses.
 */
final class Texts {
    private Texts() {
    }

    static String concat(String first, String second) {
        return first + second;
    }

    static StringBuilder newBuilder(String name, String delimiter) {
        return new StringBuilder().append(name).append(delimiter);
    }
}
