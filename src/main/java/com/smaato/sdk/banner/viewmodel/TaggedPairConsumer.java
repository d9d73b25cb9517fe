/*
 * Captures two values instead of one, so accept can join them with the incoming value in a
 * three-argument call. Slot 0 handles a boolean result for the banner view model, slot 1 reports
 * an error to a listener, and any other slot collects a VAST beacon parse error into a captured
 * list.
 */
package com.smaato.sdk.banner.viewmodel;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.video.vast.parser.VastBeaconParser;

import java.util.ArrayList;

/* Consumer that runs one of several callbacks with two captured values, chosen by tag. */
public final class TaggedPairConsumer implements Consumer {
    public final int pairSlot;

    public final Object target;

    public final Object argument;

    /**
     * Unlike the single-target consumers, the slot comes first, then the target and the extra
     * argument.
     */
    public TaggedPairConsumer(int i, Object obj, Object obj2) {
        this.pairSlot = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void accept(Object obj) {
        // The incoming value goes last for slots 0 and 2 but first for slot 1, where it is the
        // listener and the captured Throwable is the payload.
        int i = this.pairSlot;
        if (i == 0) {
            BannerViewModel.handleFlagResult((BannerViewModel) this.target, (Consumer) this.argument, (Boolean) obj);
        } else if (i == 1) {
            EventListenerNotifications.notifyError((EventListener) obj, (EventListenerNotifications) this.target, (Throwable) this.argument);
        } else {
            VastBeaconParser.collectParseError((VastBeaconParser) this.target, (ArrayList) this.argument, (Exception) obj);
        }
    }
}
