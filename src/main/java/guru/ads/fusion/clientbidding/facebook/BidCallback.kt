/*
 * Adapts three unrelated callback interfaces onto one class whose two untyped slots, owner and
 * payload, are cast to a different pair of types in each callback. As a bid response callback it
 * resumes a suspended coroutine with the bid or an IllegalStateException, logging through the
 * bidder held in payload. As a Cancellable it drops a queued runnable from a NetworkMonitor's
 * handler. As a Task listener it opens a sign-in link in a Custom Tab or a browser, or passes the
 * activity and application id to zzaem.zzb on failure.
 */
package guru.ads.fusion.clientbidding.facebook

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.util.Log

import androidx.browser.customtabs.CustomTabsIntent

import com.facebook.biddingkit.bidders.BidResponseCallback
import com.facebook.biddingkit.gen.BidWithNotification
import com.google.android.gms.internal.firebase_auth_api.zzaem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.GenericIdpActivity

import guru.ads.fusion.engine.mab.base.Cancellable
import guru.ads.fusion.engine.mab.base.NetworkMonitor
import guru.ads.fusion.utils.log.Logger

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Shared callback whose two slots mean different things per role:
 * a bid continuation and its bidder, a monitor and its pending runnable,
 * or a sign-in activity and the application id passed to the browser.
 */
class BidCallback(
    @JvmField var owner: Any?,
    @JvmField var payload: Any?,
) : BidResponseCallback, Cancellable, OnCompleteListener<Uri> {

    /**
     * Leaves both slots null; every method below uses non-null casts on them, so a callback that
     * fires before they are assigned throws.
     */
    constructor() : this(null, null)

    /**
     * Only valid when owner is a NetworkMonitor; removing payload from its handler keeps that
     * runnable from running if it is still queued.
     */
    override fun cancel() {
        (owner as NetworkMonitor).handler.removeCallbacks(payload as androidx.room.d)
    }

    @Suppress("UNCHECKED_CAST")
    override fun handleBidResponse(bidResponse: BidWithNotification) {
        val continuation = owner as CancellableContinuation<BidWithNotification?>
        // A continuation that was already cancelled or resumed is skipped, so a late response
        // cannot resume it a second time.
        if (continuation.isActive) {
            val bidder = payload as FacebookClientBidder
            // The logged price is the raw price divided by 100000, so a price of 250000 logs as
            // 2.5.
            Logger.debug(
                bidder.logTag,
                "${bidder.logPrefix()} bid callback success placementId=${bidResponse.placementId} price=${bidResponse.price.toDouble() / 100000} currency=${bidResponse.currency}"
            )
            continuation.resume(bidResponse)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun handleBidResponseFailure(errorMessage: String) {
        val continuation = owner as CancellableContinuation<BidWithNotification?>
        // Same guard as the success path. Past it, the error message becomes an
        // IllegalStateException that is thrown in the suspended caller instead of a null result.
        if (!continuation.isActive) {
            return
        }
        val bidder = payload as FacebookClientBidder
        Logger.warn(bidder.logTag, "${bidder.logPrefix()} bid callback failure error=$errorMessage", null)
        continuation.resumeWithException(IllegalStateException(errorMessage))
    }

    override fun onComplete(task: Task<Uri>) {
        // Touches the activity's static state before handling the link.
        GenericIdpActivity.d
        val intent = Intent("android.intent.action.VIEW")
        val activity = owner as GenericIdpActivity
        // A VIEW intent with no data is resolved only to learn whether any activity handles VIEW
        // at all; the result matters only after the task has succeeded.
        val info: ResolveInfo? = activity.packageManager.resolveActivity(intent, 0)
        val applicationId = payload as String
        // A failed task is checked before the resolver result, so the task's exception is what
        // gets logged even on a device with no VIEW handler.
        if (!task.isSuccessful) {
            Log.e("GenericIdpActivity", "Failed to get IDP sign in link", task.exception)
            zzaem.zzb(activity, applicationId)
        } else if (info != null) {
            val services: List<ResolveInfo>? = activity.packageManager
                .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
            // Any installed Custom Tabs service selects the in-app tab; with none, a plain VIEW
            // intent for the link that carries the application id is started instead.
            if (services != null && !services.isEmpty()) {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                Log.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.")
                safedk_CustomTabsIntent_launchUrl_46a735ad316dd66561bc1347435a4f91(customTabsIntent, activity, task.result)
            } else {
                val browserIntent = Intent("android.intent.action.VIEW", task.result)
                browserIntent.putExtra("com.android.browser.application_id", applicationId)
                Log.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.")
                browserIntent.addFlags(1073741824)
                browserIntent.addFlags(268435456)
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(activity, browserIntent)
            }
        } else {
            Log.e("GenericIdpActivity", "Device cannot resolve intent for: android.intent.action.VIEW")
            zzaem.zzb(activity, applicationId)
        }
    }

    /**
     * Both wrappers log the call first and then do nothing when the intent or uri is null, so a
     * successful task with a null result opens nothing.
     */
    companion object {
        @JvmStatic
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context: Context, intent: Intent?) {
            com.safedk.android.utils.Logger.debug("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun safedk_CustomTabsIntent_launchUrl_46a735ad316dd66561bc1347435a4f91(
            customTabsIntent: CustomTabsIntent,
            context: Context,
            uri: Uri?,
        ) {
            com.safedk.android.utils.Logger.debug("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V")
            if (uri == null) {
                return
            }
            customTabsIntent.launchUrl(context, uri)
        }
    }
}
