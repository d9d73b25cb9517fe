/*
 * Lets a caller package an ad action now and run it later through invoke(), which casts the three
 * untyped fields to whatever its branch needs. Kinds 0, 2 and 3 show an AdMob interstitial, a
 * LevelPlay interstitial or a Pangle rewarded ad on an Activity and return whether showing went
 * ahead. Kind 1 finishes Flutter plugin setup with a ready FusionAdsSdk and completes a callback.
 * A mismatch between kind and field types surfaces only as a ClassCastException when invoke()
 * runs.
 */
package guru.ads.fusion.admob;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.inmobi.media.Kl;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import ads.flutter.bridge.FusionAdsFlutterPlugin;
import guru.ads.fusion.FusionAdsSdk;
import guru.ads.fusion.utils.log.Logger;
import ads.interstitial.InterstitialShowParams;
import app.ads.levelplay.InterstitialAdapter;
import app.ads.pangle.PangleRewardedAd;
import rewarded.RewardedShowRequest;
import ad.strategy.StrategyManager;

import java.util.ArrayList;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

/**
 * Deferred ad action; {@code kind} selects which action runs on {@link #invoke()}.
 */
public final class AdActionTask implements Function0 {
    /**
     * Values 0 to 3 choose a specific branch in invoke(); any other value runs the default branch.
     */
    public final int kind;
    /**
     * Object acted on: the ad wrapper, LevelPlay adapter or Flutter plugin, or an XmlPullParser
     * for the default kind.
     */
    public final Object target;
    /**
     * Show parameters for kinds 0 and 2, a RewardedShowRequest for 3, the FusionAdsSdk for 1, a Kl
     * for the default.
     */
    public final Object argument;
    /**
     * The Activity to show on for kinds 0, 2 and 3, the completion callback for 1, an ArrayList
     * for the default.
     */
    public final Object context;

    /**
     * Argument order is target, kind, argument, context, which differs from the order the fields
     * are declared in.
     */
    public AdActionTask(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.context = obj3;
    }

    @Override
    public final Object invoke() {
        boolean success = true;
        boolean shown = false;
        Object obj = this.argument;
        Object obj2 = this.target;
        Object obj3 = this.context;
        switch (this.kind) {
            case 0:
                {
                    AdMobInterstitialAd adMobAd = (AdMobInterstitialAd) obj2;
                    AdMobInterstitialAd.AdMobInterstitialState adMobInterstitialState = adMobAd.currentAd;
                    // The show request is recorded whenever a state exists, even if the loaded ad
                    // then turns out to be missing.
                    if (adMobInterstitialState != null) {
                        adMobInterstitialState.lastShowRequest = (InterstitialShowParams) obj;
                    }
                    if (adMobAd.getInterstitialAd() != null && adMobAd.currentAd != null) {
                        adMobAd.logInfo("Showing interstitial ad");
                        InterstitialAd interstitialAd = adMobAd.getInterstitialAd();
                        if (interstitialAd != null) {
                            interstitialAd.show((Activity) obj3);
                        }
                    } else {
                        adMobAd.logDebug("Interstitial ad not ready to show");
                        success = false;
                    }
                    return success;
                }
            case 1:
                {
                    FusionAdsFlutterPlugin plugin = (FusionAdsFlutterPlugin) obj2;
                    Logger.INSTANCE.info("FFAds", "FusionAdsSdk initialized!");
                    // The SDK is stored on the plugin first, and its config then seeds a new
                    // StrategyManager that replaces any earlier one.
                    FusionAdsSdk readyFusionAdsSdk = plugin.fusionAdsSdk = (FusionAdsSdk) obj;
                    plugin.strategyManager = new StrategyManager(readyFusionAdsSdk.config);
                    Unit unit = Unit.INSTANCE;
                    // The callback receives a successful Result wrapping Unit, and invoke returns
                    // that same Unit.
                    Result result = Result.box_impl(Result.constructor_impl(unit));
                    ((io.flutter.plugins.firebase.analytics.c) obj3).invoke(result);
                    return unit;
                }
            case 2:
                {
                    InterstitialAdapter adapter = (InterstitialAdapter) obj2;
                    // Three outcomes: a null ad returns false with no show call, an ad that is not
                    // ready returns false, and a ready ad is shown and returns true.
                    LevelPlayInterstitialAd melveLixInterstitialAd = adapter.interstitialAd;
                    if (melveLixInterstitialAd != null) {
                        if (melveLixInterstitialAd.isAdReady()) {
                            InterstitialShowParams showParams = (InterstitialShowParams) obj;
                            // Without show parameters, the placement passed to showAd is null.
                            String placement = showParams != null ? showParams.placement : null;
                            melveLixInterstitialAd.showAd((Activity) obj3, placement);
                        } else {
                            success = false;
                        }
                        shown = success;
                    }
                    adapter.logInfo("show result: " + shown);
                    return shown;
                }
            case 3:
                {
                    PangleRewardedAd pangleAd = (PangleRewardedAd) obj2;
                    PangleRewardedAd.State state = pangleAd.currentState;
                    // A null state means nothing is loaded; the request is stored only on the path
                    // that actually shows the ad.
                    if (state == null) {
                        pangleAd.logDebug("Pangle rewarded ad not ready to show");
                        success = false;
                    } else {
                        state.lastShowRequest = (RewardedShowRequest) obj;
                        pangleAd.logInfo("Showing Pangle rewarded ad");
                        state.ad.show((Activity) obj3);
                    }
                    return success;
                }
            default:
                {
                    ArrayList list = (ArrayList) obj3;
                    return Kl.a((XmlPullParser) obj2, (Kl) obj, list);
                }
        }
    }

    /**
     * Shortcut that fixes kind to 2; activity becomes context and showParams becomes argument.
     */
    public AdActionTask(InterstitialAdapter adapter, Activity activity, InterstitialShowParams showParams) {
        this.kind = 2;
        this.target = adapter;
        this.context = activity;
        this.argument = showParams;
    }
}
