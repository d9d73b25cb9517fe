/*
 * Routes one argument to one of ten behaviours fixed by kind at construction, casting target and
 * the argument to the types that branch expects; a kind paired with the wrong target fails with
 * ClassCastException. Kind 0 turns a Play Games sign-in result into a player lookup or an error
 * for Auth. Kind 2 turns a DeepLinkResponse into the result of a TaskCompletionSource and returns
 * its task. Kind 5 fetches an item by index, and the other kinds hand both values to static
 * helpers.
 */
package com.sytevel.games_services

import android.net.Uri
import callbacks.FailureCallback
import com.sytevel.games_services.util.PluginError
import com.google.android.gms.games.AuthenticationResult
import com.google.android.gms.games.PlayGames
import com.inmobi.ads.InMobiNative
import com.inmobi.media.I2
import com.inmobi.media.Jc
import com.inmobi.media.c6_2
import com.inmobi.media.l1_2
import com.inmobi.media.zc
import com.ogury.ad.OguryBidTokenListener
import com.ogury.ad.OguryBidTokenProvider
import com.ogury.ad.internal.d9_2
import app.deeplink2.DeepLink
import deeplink.DeepLinkData
import app.deeplink2.DeepLinkResponse
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.inapppurchase.InAppPurchaseApi
import itemmodel.Item
import itemsource.ItemSource

/**
 * Single-argument callback whose behaviour is selected by [kind].
 */
class DispatchingCallback(
    val target: Any,
    val kind: Int
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val result = when (kind) {
            0 -> {
                // A null result falls through and returns Unit without reporting anything to Auth.
                val authResult = p1 as AuthenticationResult?
                if (authResult != null) {
                    val authenticated = authResult.isAuthenticated
                    val auth = target as Auth
                    if (authenticated) {
                        // Signed in: load the current player.
                        val playersClient = PlayGames.getPlayersClient(auth.activityPluginBinding.activity)
                        val currentPlayer = playersClient.currentPlayer
                        val currentPlayerHandler = CurrentPlayerHandler(auth)
                        currentPlayer.addOnSuccessListener(androidx.media3.exoplayer.offline.m(currentPlayerHandler, 3))
                            .addOnFailureListener(FailureCallback(auth, 7))
                    } else {
                        // A result that is not authenticated becomes a mapped FailedToAuthenticate
                        // error, passed with an empty second argument.
                        auth.handleError(ErrorMapper.map(PluginError.FailedToAuthenticate), "")
                    }
                }
                Unit
            }
            1 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.`b$a`.a(target as kotlinx.coroutines.channels.p, p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.e.b_2)
            2 -> {
                val result = p1 as DeepLinkResponse
                val source = (target as com.google.android.gms.tasks.TaskCompletionSource<Any>)
                // Only code 0 with non-null data counts as success; any other code fails the task
                // with the response message wrapped as the exception's cause.
                if (result.code() == 0 && result.data() != null) {
                    // If parsing throws, deepLink becomes null and the task fails with the same
                    // "response deeplink is empty" message as a missing link.
                    val deepLink: Uri? = try {
                        Uri.parse((result.data() as DeepLinkData).url())
                    } catch (_: Throwable) {
                        null
                    }
                    if (deepLink == null) {
                        source.setException(java.lang.Exception("response deeplink is empty"))
                    } else {
                        source.setResult(DeepLink(deepLink))
                    }
                } else {
                    source.setException(java.lang.Exception(java.lang.Throwable(result.message())))
                }
                // The task is already complete here, so anything chained on it runs at once.
                source.task
            }
            3 -> InAppPurchaseApi.Companion.t(target as BasicMessageChannel.Reply<Any>, p1 as kotlin.Result<Any>)
            4 -> OguryBidTokenProvider.a(target as OguryBidTokenListener, p1 as d9_2)
            5 -> {
                val index = p1 as Int
                val itemCollection = (target as ItemSource).collection
                // A null collection yields null; an index outside the list makes get throw.
                if (itemCollection != null) itemCollection.items.get(index) as Item else null
            }
            6 -> com.ogury.ad.internal.x_2.a(target as com.ogury.ad.internal.x_2, p1 as com.ogury.ad.internal.l)
            7 -> Jc.e(target as Jc, p1 as InMobiNative)
            8 -> l1_2.a(target as l1_2, p1 as c6_2)
            else -> zc.a(target as IntArray, p1 as I2)
        }
        return result
    }
}
