/*
 * Forwards a string, together with a RegistryXmlParser, an error list and a results list, to
 * IconClicksParser.a or VastTreeParser.a. The two constructors fix the variant instead of taking
 * it as a parameter: the one taking an IconClicks.Builder sets 0, the one taking a third ArrayList
 * sets 1, and the target field holds whichever extra object was given.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.IconClicks;

import java.util.ArrayList;

public final class IconClicksRegistryConsumer implements Consumer {
    public final int variant;
    public final RegistryXmlParser registryXmlParser;
    /**
     * Holds either the IconClicks.Builder or the extra ArrayList; the switch casts it back to the
     * type its variant expects.
     */
    public final Object target;
    public final ArrayList errors;
    public final ArrayList results;

    public IconClicksRegistryConsumer(RegistryXmlParser registryXmlParser, IconClicks.Builder builder, ArrayList arrayList, ArrayList arrayList2) {
        this.variant = 0;
        this.registryXmlParser = registryXmlParser;
        this.target = builder;
        this.errors = arrayList;
        this.results = arrayList2;
    }

    @Override
    public final void accept(final Object p) {
        switch (this.variant) {
            case 0:
                IconClicksParser.a(this.registryXmlParser, (IconClicks.Builder) this.target, this.errors, this.results, (String) p);
                return;
            default:
                // Here the target list is passed after the two lists, whereas the IconClicksParser
                // call puts the builder before them.
                VastTreeParser.a(this.registryXmlParser, this.errors, this.results, (ArrayList) this.target, (String) p);
                return;
        }
    }

    /**
     * Parameter order differs from the first constructor: the extra list comes last and becomes
     * the target.
     */
    public IconClicksRegistryConsumer(RegistryXmlParser registryXmlParser, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3) {
        this.variant = 1;
        this.registryXmlParser = registryXmlParser;
        this.errors = arrayList;
        this.results = arrayList2;
        this.target = arrayList3;
    }
}
