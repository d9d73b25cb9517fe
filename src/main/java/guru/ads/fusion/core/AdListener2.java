package guru.ads.fusion.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One callback per ad event. The error and errorCode arguments may be null, so handlers must check
 * them.
 */
public interface AdListener2 {
    void onAdClicked(@NotNull FusionAd ad);

    void onAdClosed(@NotNull FusionAd ad);

    void onAdDismissed(@NotNull FusionAd ad);

    void onAdExpired(@NotNull FusionAd ad);

    void onAdFailedToLoad(@NotNull FusionAd ad, @Nullable FusionError error);

    void onAdFailedToShow(@NotNull FusionAd ad, @Nullable ErrorCode errorCode);

    void onAdLoaded(@NotNull FusionAd ad);

    void onAdRewarded(@NotNull FusionAd ad);

    void onAdShown(@NotNull FusionAd ad);

    void onBidReceived(@NotNull LoadFailedInfo info);
}
