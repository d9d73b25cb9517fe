package guru.ads.fusion.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One callback per ad event. The error and reward arguments may be null, so handlers must check
 * them.
 */
public interface AdListener2 {
    void onAdLoaded(@NotNull FusionAd ad);

    void onAdLoadFailed(@NotNull LoadFailedInfo loadFailedInfo);

    void onAdClicked(@NotNull FusionAd ad);

    void onAdDisplayed(@NotNull FusionAd ad);

    void onAdDisplayFailed(@NotNull FusionAd ad, @Nullable FusionError error);

    void onAdHidden(@NotNull FusionAd ad);

    void onAdRevenuePaid(@NotNull FusionAd ad);

    void onUserRewarded(@NotNull FusionAd ad, @Nullable ErrorCode reward);

    void onBannerExpanded(@NotNull FusionAd ad);

    void onBannerCollapsed(@NotNull FusionAd ad);
}
