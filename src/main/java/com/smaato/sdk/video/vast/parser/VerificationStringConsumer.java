/*
 * Forwards an accepted String, plus a RegistryXmlParser, an error list and a results list, to
 * ArrayXmlClassParser.b or VerificationParser.e. The constructor used fixes the variant: the one
 * taking an ArrayXmlClassParser first sets 0, the one ending with a Verification.Builder sets 1,
 * and target keeps that extra object.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Verification;

import java.util.ArrayList;

public final class VerificationStringConsumer implements Consumer {
    public final int variant;
    /**
     * The switch casts this back to ArrayXmlClassParser or Verification.Builder according to the
     * variant.
     */
    public final Object target;
    public final RegistryXmlParser registryXmlParser;
    public final ArrayList errors;
    public final ArrayList results;

    public VerificationStringConsumer(ArrayXmlClassParser arrayXmlClassParser, RegistryXmlParser registryXmlParser, ArrayList arrayList, ArrayList arrayList2) {
        this.variant = 0;
        this.target = arrayXmlClassParser;
        this.registryXmlParser = registryXmlParser;
        this.errors = arrayList;
        this.results = arrayList2;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                // The stored ArrayXmlClassParser is passed explicitly as the first argument of the
                // static helper.
                ArrayXmlClassParser.b((ArrayXmlClassParser) this.target, this.registryXmlParser, this.errors, this.results, (String) p);
                return;
            default:
                VerificationParser.e(this.registryXmlParser, this.errors, this.results, (Verification.Builder) this.target, (String) p);
                return;
        }
    }

    /**
     * Argument order differs from the first constructor: the builder comes last.
     */
    public VerificationStringConsumer(RegistryXmlParser registryXmlParser, ArrayList arrayList, ArrayList arrayList2, Verification.Builder builder) {
        this.variant = 1;
        this.registryXmlParser = registryXmlParser;
        this.errors = arrayList;
        this.results = arrayList2;
        this.target = builder;
    }
}
