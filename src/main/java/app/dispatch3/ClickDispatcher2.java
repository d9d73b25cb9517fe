/*
 * Dispatches view clicks to one of nine handlers, chosen by the kind given at construction. Each
 * handler gets the stored target and, except for kind 0, the clicked view. Kinds 0 through 7 each
 * expect a specific target type, and every other kind treats the target as a one-argument
 * function.
 */
package app.dispatch3;

import android.view.View;

import com.inmobi.media.Xg;
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton;

import io.bidmachine.PrivacySheetData;
import io.bidmachine.nativead.view.NativeAdOverlayContainer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.pubnative.lite.sdk.views.CloseableContainer;
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView;
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast;

public final class ClickDispatcher2 implements View.OnClickListener {

    /**
     * Must agree with the target's type, since each case casts target without checking.
     */
    public final int kind;
    public final Object target;


    public ClickDispatcher2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            // Kind 0 is the only case that ignores the clicked view and calls an instance method
            // on the dropdown delegate.
            case 0:
                ((DropdownEndIconDelegate) target).onEndIconClick();
                return;
            case 1:
                ComponentButton.a((ComponentButton) target, view);
                return;
            case 2:
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.b((com.applovin.impl.mediation.debugger.ui.testmode.a_2) target, view);
                return;
            case 3:
                NativeAdOverlayContainer.a((PrivacySheetData) target, view);
                return;
            case 4:
                io.bidmachine.rendering.internal.view.privacy.c.a(view, (Function0) target);
                return;
            case 5:
                CloseableContainer.a((CloseableContainer) target, view);
                return;
            case 6:
                HyBidEndCardView.d((HyBidEndCardView) target, view);
                return;
            case 7:
                ViewControllerVast.a((ViewControllerVast) target, view);
                return;
            // Every kind outside 0 to 7, negatives included, lands here. Unless the target is a
            // Function1, the cast throws.
            default:
                Xg.c((Function1) target, view);
                return;
        }
    }
}
