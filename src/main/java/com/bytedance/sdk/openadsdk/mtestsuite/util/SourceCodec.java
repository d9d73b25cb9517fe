package com.bytedance.sdk.openadsdk.mtestsuite.util;

import android.util.Base64;
import java.nio.charset.StandardCharsets;

/**
 * The stored form of the chosen single source: Base64 of its UTF-8 text.
 */
public final class SourceCodec {
    private SourceCodec() {
    }

    public static String encode(String source) {
        return Base64.encodeToString(source.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String stored) {
        return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
