/*
 * Packs one of three deferred calls behind Function0.invoke(), chosen by kind: 0 shows a Facebook
 * rewarded video, 1 returns r8_2.a applied to target and argument, and any other value returns
 * Kl.f on a parser.
 */
package guru.ads.fusion.clientbidding.facebook;

import com.facebook.ads.RewardedVideoAd;
import com.inmobi.media.Kl;
import com.ogury.ad.internal.n4_2;
import com.ogury.ad.internal.r8_2;

import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

import rewarded.RewardedShowRequest;

public final class FacebookAdTask implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public FacebookAdTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                {
                    FacebookRewardedAd facebookAd = (FacebookRewardedAd) obj2;
                    FacebookRewardedAd.RewardedAdState rewardedAdState = facebookAd.adState;
                    RewardedVideoAd rewardedVideoAd;
                    boolean shown;
                    // Ready only if a state exists, its video reports loaded, and it is not
                    // invalidated; the checks run in that order and stop at the first that fails.
                    if (rewardedAdState != null && (rewardedVideoAd = rewardedAdState.rewardedAd).isAdLoaded() && !rewardedVideoAd.isAdInvalidated()) {
                        // The request is stored only on the ready path.
                        rewardedAdState.lastShowRequest = (RewardedShowRequest) obj;
                        // The result is whatever show() reports, so even the ready path can return
                        // false.
                        shown = rewardedVideoAd.show();
                    } else {
                        facebookAd.logDebug("Facebook rewarded ad not ready to show");
                        shown = false;
                    }
                    return shown;
                }
            case 1:
                return r8_2.a((r8_2) obj2, (n4_2) obj);
            default:
                return Kl.f((XmlPullParser) obj2, (Kl) obj);
        }
    }
}
