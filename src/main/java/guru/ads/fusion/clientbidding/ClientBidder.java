/*
 * Contract for a client-side bidder: it builds Facebook rewarded and interstitial ads from an
 * AdConfig, is told whether its bid won, and reports its price.
 */
package guru.ads.fusion.clientbidding;

import guru.ads.fusion.clientbidding.facebook.FacebookInterstitialAd;
import guru.ads.fusion.clientbidding.facebook.FacebookRewardedAd;
import guru.ads.fusion.core.AdConfig;

import org.jetbrains.annotations.NotNull;

public interface ClientBidder {
    @NotNull
    FacebookRewardedAd createRewardedAd(@NotNull AdConfig adConfig);

    @NotNull
    FacebookInterstitialAd createInterstitialAd(@NotNull AdConfig adConfig);

    void onBidResult(boolean won);

    double getPrice();
}
