/*
 * Implements one function type whose behaviour is picked per instance by kind, so a single class
 * can serve as many unrelated one-argument callbacks. Each branch casts target and value to the
 * types its callback expects, then either acts on them and returns Unit or returns a computed
 * value. Kinds 0 through 11 have dedicated branches; any other number falls into the last branch,
 * which builds a serializer descriptor, so an unexpected kind runs that case rather than failing.
 * Because every cast is unchecked, whoever creates an instance must pair the kind with a target
 * and input of matching types, or invoke throws ClassCastException.
 */
package com.sytevel.games_services

import ads.event.ShowRequestError
import com.sytevel.games_services.util.PluginError
import com.google.android.gms.games.AnnotatedData
import com.google.android.gms.games.leaderboard.LeaderboardScore
import com.inmobi.media.Eh
import com.inmobi.media.S5
import com.inmobi.media.W
import com.inmobi.media.Z
import com.inmobi.media.o4_2
import com.moloco.sdk.internal.MolocoLogger
import descriptors.SerialDescriptorBuilder
import errors.ErrorStrings
import io.flutter.plugin.common.MethodChannel
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.utils.io.ByteChannel
import org.json.JSONObject
import app.ads.pangle.PangleRewardedAd
import serializers.TripleSerializer

/**
 * Shared function object: [kind] selects which callback body runs, [target] is the captured value.
 */
class CaseDispatchFunction(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 sends the loaded score's raw value to the Flutter result. A null score
                // inside the AnnotatedData becomes a FailedToGetScore error instead.
                val score = (value as AnnotatedData<*>).get() as LeaderboardScore?
                val result = target as MethodChannel.Result
                if (score != null) {
                    result.success(score.rawScore)
                } else {
                    val error = PluginError.FailedToGetScore
                    result.error(ErrorStrings.errorCode(error), ErrorStrings.errorMessage(error), null)
                }
                return Unit
            }
            1 -> {
                // Kind 1 configures retrying on the given HTTP retry config. The target is wrapped
                // into the modifier that is passed to modifyRequest.
                val config = value as HttpRequestRetryConfig
                config.maxRetries = 10
                config.delayMillis(true, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d(0))
                config.retryOnException(10, true)
                config.c(10)
                val modifier = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.e(
                    target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.f,
                    0,
                )
                config.modifyRequest(modifier)
                return Unit
            }
            2 -> {
                // Kind 2 logs and records which inline-install screen appeared. An outcome equal
                // to h.c.a is skipped and produces no log or event.
                val outcome = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.h
                if (outcome != com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.h.c.a) {
                    val fullsheetShown =
                        outcome == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.h.a_2.a
                    val recorder =
                        (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.g_2).f
                    // The two handled outcomes log different messages. When a recorder exists,
                    // both record the same StoreLaunchComplete event, tagged with that message as
                    // its Result.
                    if (fullsheetShown) {
                        MolocoLogger.info("InlineInstallLauncher", "auto_fullsheet_shown")
                        // The recorder may be null; in that case only the log line is written.
                        if (recorder != null) {
                            val event = com.moloco.sdk.acm.b_2(
                                com.moloco.sdk.internal.client_metrics_data.b_2.StoreLaunchComplete.c()
                            )
                            event.a(com.moloco.sdk.internal.client_metrics_data.d.Result.c(), "auto_fullsheet_shown")
                            recorder.b(event)
                        }
                    } else {
                        // Any outcome other than the three compared here throws
                        // NoWhenBranchMatchedException.
                        if (outcome != com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.h.b_2.a) {
                            throw NoWhenBranchMatchedException()
                        }
                        MolocoLogger.info("InlineInstallLauncher", "auto_fallback_shown")
                        if (recorder != null) {
                            val event = com.moloco.sdk.acm.b_2(
                                com.moloco.sdk.internal.client_metrics_data.b_2.StoreLaunchComplete.c()
                            )
                            event.a(com.moloco.sdk.internal.client_metrics_data.d.Result.c(), "auto_fallback_shown")
                            recorder.b(event)
                        }
                    }
                }
                return Unit
            }
            3 -> {
                // Kind 3 formats one map entry as key:value, passing the key through a_2.c and the
                // value through the target's a. A non-String key makes the cast throw.
                val entry = value as Map.Entry<*, *>
                val key = entry.key as String
                val serializer = target as guru.ads.fusion.core.a_2
                return guru.ads.fusion.core.a_2.c(key) + ":" + serializer.a(entry.value)
            }
            4 -> {
                // Kind 4 reacts to an enabled flag on the target. False calls c on its timer. True
                // re-arms the timer with the time left until the stored deadline, read against the
                // clock function d.
                val enabled = value as Boolean
                val scheduler = target as guru.ads.fusion.engine.mab.base.n_2
                if (!enabled) {
                    scheduler.c.c()
                } else {
                    val state = scheduler.a
                    val now = ((scheduler.d as Function0<*>).invoke() as Number).toLong()
                    val deadline = state.d
                    // Remaining time is clamped at zero, so a deadline already past re-arms with
                    // 0. For example, deadline 5000 with now 7000 gives 0, while deadline 9000
                    // gives 2000. With no deadline the timer is left alone.
                    val remaining = if (deadline != null) (deadline - now).coerceAtLeast(0L) else null
                    if (remaining != null) {
                        val timer = scheduler.c
                        // c, the same call used when disabling, runs before a is given the
                        // remaining time.
                        timer.c()
                        timer.a(remaining)
                    }
                }
                return Unit
            }
            5 -> {
                // Kind 5 acts only on a non-null Throwable; a null input does nothing.
                if ((value as Throwable?) != null) {
                    ((target as io.ktor.http.cio.j.b_2).a.P() as io.ktor.http.cio.f).e()
                }
                return Unit
            }
            6 -> {
                // Kind 6 cancels the target channel with the same cause, unless d() returns true.
                // A null cause leaves the channel untouched.
                val cause = value as Throwable?
                if (cause != null) {
                    val channel = target as ByteChannel
                    if (!channel.d()) {
                        channel.cancel(cause)
                    }
                }
                return Unit
            }
            7 -> {
                // Kind 7 ignores its input and returns whatever the captured function returns.
                return (target as Function0<*>).invoke()
            }
            8 -> {
                // Kind 8 handles a failed show of a Pangle rewarded ad, so the value must be a
                // non-null Throwable.
                val error = value as Throwable
                val rewardedAd = target as PangleRewardedAd
                rewardedAd.logError("Pangle rewarded ad failed to show", error)
                val loaded = rewardedAd.loadedAd
                // The show-failed notice is sent only while an ad is loaded. Its message falls
                // back to a fixed text when the throwable has none.
                if (loaded != null) {
                    rewardedAd.notifyShowFailed(
                        rewardedAd.adInfoOf(loaded),
                        ShowRequestError(error.message ?: "Show Pangle rewarded ad failed", error, 25),
                    )
                }
                // loadedAd is read again, and the identity check clears only the ad read here,
                // after detaching its interaction callback. Each clear raises adGeneration by one,
                // for example from 3 to 4.
                val current = rewardedAd.loadedAd
                if (current != null) {
                    current.ad.setAdInteractionCallback(null)
                    if (rewardedAd.loadedAd === current) {
                        rewardedAd.loadedAd = null
                        rewardedAd.adGeneration += 1L
                    }
                }
                return Unit
            }
            // Kinds 9 to 11 pass target and value straight to static helpers and return their
            // results.
            9 -> return Eh.a(target as Set<*>, value as o4_2)
            10 -> return S5.a(target as S5, value as JSONObject)
            11 -> return Z.a(target as Z, value as W)
            else -> {
                // Any other kind adds the elements first, second and third to the descriptor, in
                // that order, so they take indexes 0, 1 and 2. Each element uses the matching
                // serializer's descriptor.
                val builder = value as SerialDescriptorBuilder
                val serializer = target as TripleSerializer
                SerialDescriptorBuilder.addElement(builder, "first", serializer.firstSerializer.descriptor)
                SerialDescriptorBuilder.addElement(builder, "second", serializer.secondSerializer.descriptor)
                SerialDescriptorBuilder.addElement(builder, "third", serializer.thirdSerializer.descriptor)
                return Unit
            }
        }
    }
}
