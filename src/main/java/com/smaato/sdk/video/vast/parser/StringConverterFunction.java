/*
 * Converts a String either through MediaFileParser.d (variant 0) or into a Float via
 * Float.parseFloat for other variants.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.fi.CheckedFunction;

public final class StringConverterFunction implements CheckedFunction {
    public final int variant;

    public StringConverterFunction(int i) {
        this.variant = i;
    }

    @Override
    public final Object apply(final Object p) {
        switch (this.variant) {
            case 0:
                return MediaFileParser.d((String) p);
            default:
                // parseFloat throws NumberFormatException on text such as "abc" and
                // NullPointerException on null; the float result is boxed to Float.
                return Float.parseFloat((String) p);
        }
    }
}
