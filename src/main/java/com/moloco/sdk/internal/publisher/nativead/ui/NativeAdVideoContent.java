/*
 * Renders a native video ad as a Compose lambda that is called with the Composer and a changed
 * bitmask. Unless recomposition can be skipped, it builds a mute button with d1_2.a and wraps
 * NativeAdComposables.videoComposable into a playback control. It then passes both to d1_2.d,
 * together with the ad from videoState, the callbacks, the modifier and playerState. The four
 * fields are set at construction and read on every composition. Each traceEventStart has a
 * matching traceEventEnd, and each startReplaceableGroup a matching endReplaceableGroup, which the
 * Composer needs to keep its group structure consistent.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.moloco.sdk.internal.publisher.nativead.b_2$b$a;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.Q;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.d1_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.u_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.w_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.x_2;

import compose.ComposableContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Native ad video content with mute button. */
public final class NativeAdVideoContent implements Function2 {
  /**
   * Supplies the ad that is passed to d1_2.d, read from its field b.
   */
  public final j videoState;
  public final b_2$b$a videoCallbacks;
  public final Modifier modifier;
  public final Q playerState;

  public NativeAdVideoContent(j videoState, b_2$b$a videoCallbacks, Modifier modifier, Q playerState) {
    this.videoState = videoState;
    this.videoCallbacks = videoCallbacks;
    this.modifier = modifier;
    this.playerState = playerState;

  }

  @Override
  public final Object invoke(Object o, Object o1) {
      Composer composer = (Composer) o;
      int changed = ((Number) o1).intValue();
      // Skips only when the low two bits equal 2 and the Composer allows skipping. For example,
      // changed 6 gives 6 & 3 = 2 and may skip, while changed 7 gives 3 and always recomposes.
      if((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1035844210, changed, -1, "com.moloco.sdk.internal.publisher.nativead.ui.NativeAdVideoContainer.videoView.<anonymous>.<anonymous> (NativeAdVideoContainer.kt:57)");
         }

         com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2 vastAd = videoState.b;
         long backgroundColor = Color.Companion.getBlack_0d7_KjU();
         // The same videoCallbacks object fills all three u_2 parameters.
         u_2 playbackCallbacks = new u_2(videoCallbacks, videoCallbacks, videoCallbacks);

         composer.startReplaceableGroup(-1062465295);
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1062465295, 0, -1, "com.moloco.sdk.internal.publisher.nativead.ui.nativeVideoMuteButton (NativeVideoMuteButton.kt:11)");
         }

         // The two painterResource calls load drawables by resource id within this composition.
         // They go to d1_2.a in that order, together with top-start alignment and white as the
         // color.
         ComposableLambda muteButton = d1_2.a(0L, 0L, 0L, Alignment.Companion.getTopStart(), null, Color.Companion.getWhite_0d7_KjU(), PainterResources_androidKt.painterResource(2131231515, composer, 0), PainterResources_androidKt.painterResource(2131231516, composer, 0), composer, 1597440, 559);

         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

         composer.endReplaceableGroup();

         ComposableLambda playbackContent = NativeAdComposables.videoComposable;

         ComposableLambda defaultControl = x_2.a;
         composer.startReplaceableGroup(718660168);
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(718660168, 6, -1, "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.defaultPlaybackControl (PlaybackControl.kt:30)");
         }

         // Wraps the shared video composable in w_2 as a composable lambda under a fixed key, so
         // every composition uses the same key for this control.
         ComposableLambda playbackControl = ComposableLambdaKt.composableLambda(composer, 1901828083, true, new w_2((ComposableContent)playbackContent));
         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

         composer.endReplaceableGroup();

         Q state = playerState;

         d1_2.d(vastAd, modifier, backgroundColor, muteButton, null, null, null, null, playbackCallbacks, null, null, playbackControl, state, composer, 818110848, 1088);

         if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return Unit.INSTANCE;
   }
}
