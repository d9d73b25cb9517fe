/*
 * Bundles fourteen zero-argument actions behind one Function0. The constructor stores a receiver
 * and a selector, and invoke switches on the selector to cast the receiver and run the matching
 * action. The caller that constructs it fixes which receiver type goes with which selector, and a
 * mismatch fails with ClassCastException on invoke. Selectors 0 to 12 have their own case, and any
 * other value, negatives included, goes to the we_2 branch. Some cases tear down or restart ad
 * state on the receiver and return true, while the rest return a value derived from it or Unit.
 */
package com.moloco.sdk.internal.ilrd.provider;

import com.applovin.mediation.MaxAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.inmobi.media.Ql;
import com.inmobi.media.hd_2;
import com.inmobi.media.lj_2;
import com.inmobi.media.we_2;
import com.moloco.sdk.internal.publisher.i0;
import com.moloco.sdk.internal.publisher.m;
import com.ogury.ad.internal.d8_2;
import com.ogury.ad.internal.s6_2;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import guru.ads.fusion.max.MaxNativeAdAdapter;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

import kotlinx.coroutines.flow.f;

import app.ads.levelplay.InterstitialAdapter;
import app.ads.pangle.PangleRewardedAd;
import app.startup.BaseApplication;

public final class ProviderDispatchFunction implements Function0
{
   /**
    * Selector that invoke reads to pick a case; it is final, so each instance always runs the same
    * case.
    */
   public final int $arity;
   /**
    * Object the chosen case casts and acts on; its runtime type must match the case the selector
    * picks.
    */
   public final Object receiver;


   public ProviderDispatchFunction(Object receiver, int arity) {
      this.$arity = arity;
      this.receiver = receiver;
   }

   @Override
   public final Object invoke() {
      switch(this.$arity) {
      case 0:
         return f.b(((d)this.receiver).g);
      case 1:
         return ((m)this.receiver).r.b;
      case 2:
         ((i0)this.receiver).b();
         return Unit.INSTANCE;
      case 3:
         // Destroys any loaded MAX ad through adLoader and then clears the field, so a second
         // invoke finds null and skips the destroy.
         MaxNativeAdAdapter maxAdapter = (MaxNativeAdAdapter)this.receiver;
         MaxAd loadedAd = maxAdapter.loadedAd;
         if(loadedAd != null) {
            maxAdapter.adLoader.destroy(loadedAd);
         }

         maxAdapter.loadedAd = null;
         return Boolean.valueOf(true);
      case 4:
         return d8_2.c((d8_2)this.receiver);
      case 5:
         return s6_2.a((s6_2)this.receiver);
      case 6:
         // Clears the listener before unregistering and dropping the ad, so the released LevelPlay
         // ad is left with no listener.
         InterstitialAdapter interstitialAdapter = (InterstitialAdapter)this.receiver;
         LevelPlayInterstitialAd interstitialAd = interstitialAdapter.interstitialAd;
         if(interstitialAd != null) {
            interstitialAd.setListener(null);
         }

         interstitialAdapter.adRegistry.unregister(interstitialAdapter);
         interstitialAdapter.interstitialAd = null;
         return Boolean.valueOf(true);
      case 7:
         PangleRewardedAd rewardedAd = (PangleRewardedAd)this.receiver;
         // Starts a fresh Pangle load. The previous ad loses its interaction callback and is
         // cleared before the new request is sent.
         rewardedAd.log("Loading Pangle rewarded ad for " + rewardedAd.config.placementId);
         PangleRewardedAd.State previous = rewardedAd.loadedAd;
         if(previous != null) {
            previous.ad.setAdInteractionCallback(null);
         }

         rewardedAd.loadedAd = null;
         // Each load increments loadAttempt and gives the new number to LoadCallback, so the
         // callback carries its own attempt number; with loadAttempt at 4, this request uses 5.
         long requestId = rewardedAd.loadAttempt + 1L;
         rewardedAd.loadAttempt = requestId;
         PAGRewardedAd.loadAd(rewardedAd.config.placementId, new PAGRewardedRequest(), new PangleRewardedAd.LoadCallback(rewardedAd, requestId));
         return Boolean.valueOf(true);
      case 8:
         // Takes the first KType in the receiver list, so an empty list throws
         // IndexOutOfBoundsException.
         return ((KType)((List)this.receiver).get(0)).getClassifier();
      case 9:
         // Builds a new MethodChannel named guru_sdk/system on the Flutter engine's binary
         // messenger each time this case runs.
         return new MethodChannel(((io.flutter.embedding.engine.FlutterEngine)((BaseApplication)this.receiver).flutterEngine.getValue()).getDartExecutor().getBinaryMessenger(), "guru_sdk/system");
      case 10:
         return Ql.e((Ql)this.receiver);
      case 11:
         return hd_2.a((hd_2)this.receiver);
      case 12:
         return lj_2.c((lj_2)this.receiver);
      default:
         return we_2.c((we_2)this.receiver);
      }
   }
}
