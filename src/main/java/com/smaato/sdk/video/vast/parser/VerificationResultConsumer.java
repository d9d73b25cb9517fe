/*
 * Holds two untyped arguments whose meaning depends on the variant. Variant 0 treats them as a
 * String and an Exception and passes them, with the accepted Consumer, to RegistryXmlParser.d; any
 * other variant treats them as two lists and passes them, with the accepted ParseResult, to
 * VerificationParser.g.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class VerificationResultConsumer implements Consumer {
    public final int variant;
    public final Object firstArgument;
    public final Object secondArgument;

    public VerificationResultConsumer(int i, Object obj, Object obj2) {
        this.variant = i;
        this.firstArgument = obj;
        this.secondArgument = obj2;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                // Here the accepted value is itself a Consumer, not a result.
                RegistryXmlParser.d((String) this.firstArgument, (Exception) this.secondArgument, (Consumer) p);
                return;
            default:
                VerificationParser.g((List) this.firstArgument, (List) this.secondArgument, (ParseResult) p);
                return;
        }
    }
}
