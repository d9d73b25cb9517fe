/*
 * Holds one case number and two stored values, and implements many unrelated callback interfaces
 * so that one object can serve each of them. Each override casts owner and arg to the types its
 * interface expects and forwards them, together with the callback's own argument, to a handler.
 * caseId picks the branch only in invoke and dispatchCase; every other method ignores it. apply
 * builds a NamedQuery from a cursor row, onPaidEvent builds an AdMobAdResponse, and execute()
 * records drop counts. The adapt methods pass this instance to ParserFactoryDefaults. The code
 * that builds the object must pair owner and arg types with the case it selects, or the casts fail
 * when the callback runs.
 */
package androidx.media3.exoplayer.analytics

import android.database.Cursor
import android.net.Uri

import androidx.media3.common.PlaybackException
import androidx.media3.common.util.ListenerSet

import com.adsurge.adn.ads.AdBundle
import com.adsurge.adn.ads.AdEventData
import com.adsurge.adn.ads.AdNotice
import com.adsurge.adn.auth.SignInErrorHandler
import com.adsurge.adn.parser.Parser
import com.adsurge.adn.parser.ParserFactory
import com.adsurge.adn.provider.ParserProvider
import com.adsurge.adn.request.AdRequest
import com.adsurge.adn.request.RequestCallbacks
import com.adsurge.adn.track.TrackParser
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener
import com.applovin.mediation.adapters.UnityAdsMediationAdapter
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.core.Query
import com.google.firebase.firestore.remote.x_2
import com.google.firestore.bundle.BundledQuery
import com.google.protobuf.InvalidProtocolBufferException
import com.unity3d.ads.IUnityAdsTokenListener

import diagnostics.Logger

import functions.Mapper

import guru.ads.fusion.admob.AdMobAdResponse
import guru.ads.fusion.admob.AdMobMrecAd
import guru.ads.fusion.engine.AdType

import io.bidmachine.media3.common.MediaMetadata
import io.bidmachine.media3.exoplayer.DecoderCounters
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import io.bidmachine.rendering.ad.fullscreen.FullScreenAdListener
import io.bidmachine.rendering.model.PrivacySheetParams
import io.bidmachine.util.Executable
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.inapppurchase.InAppPurchaseCallbackApi

import parsing.ParserFactoryDefaults

import queries.NamedQuery
import queries.StoredQuery

import sync.Guard

import transport.EventUploader

/**
 * Callback shared by several call sites; [caseId] selects the branch taken by the multi-purpose methods.
 */
class f0_2(
    val caseId: Int,
    val owner: Any?,
    val arg: Any?,
) : ListenerSet.Event<Any?>, IUnityAdsTokenListener, OnPaidEventListener, io.bidmachine.media3.common.util.ListenerSet.Event<Any?>, Executable<Any?>, OnCompleteListener<Any?>, BasicMessageChannel.Reply<Any?>, Mapper, SignInErrorHandler.Listener, ParserFactory, Guard.Section {
    /**
     * Passes this instance as the receiver to ParserFactoryDefaults, so the adaptation logic lives
     * outside this class; adaptBuilder, adaptBool and adaptUri follow the same pattern.
     */
    override fun adaptInt(flags: Int): ParserFactory {
        return ParserFactoryDefaults.adaptInt(this, flags)
    }


    /**
     * Reads one cursor row into a NamedQuery named by arg. Column 2 holds the serialized
     * BundledQuery, and columns 0 and 1 give the seconds and nanoseconds of its read time. A null
     * cursor yields null.
     */
    override fun apply(lambda: Any?): Any? {
        val str = this.arg as String?
        val cursor = lambda as Cursor?
        var namedQuery: NamedQuery? = null
        if (cursor != null) {
            try {
                val parseFrom: BundledQuery = BundledQuery.i(cursor.getBlob(2))
                // FIRST maps to LIMIT_TO_FIRST, and every other limit type maps to LIMIT_TO_LAST.
                val limitType: com.google.firebase.firestore.core.Query.LimitType =
                    if (parseFrom.e() == BundledQuery.LimitType.FIRST) Query.LimitType.LIMIT_TO_FIRST
                    else Query.LimitType.LIMIT_TO_LAST

                val bundled = StoredQuery(x_2.e(parseFrom.f(), parseFrom.g()), limitType)
                com.google.firebase.firestore.model.o_2.c
                val readTime: com.google.firebase.firestore.model.o_2 =
                    com.google.firebase.firestore.model.o_2(
                        Timestamp(
                            cursor.getLong(0),
                            cursor.getInt(1),
                        ),
                    )
                namedQuery = NamedQuery(str, bundled, readTime)
            } catch (parseFrom: InvalidProtocolBufferException) {
                // A blob that fails to parse is logged with its exception, and then the call ends
                // by throwing, so null is returned only when the cursor itself is null.
                Logger.fail("NamedQuery failed to parse: %s", *arrayOf<Any>(parseFrom))
                throw NullPointerException()

            }
        }
        return namedQuery

    }

    /**
     * Casts owner and arg to the FullScreenAd and PrivacySheetParams it was built with, then
     * forwards them with the listener passed in.
     */
    override fun execute(`object`: Any?) {
        val fullScreenAdListener = `object` as FullScreenAdListener?
        this.owner as FullScreenAd?
        arg as PrivacySheetParams?
        FullScreenAd.n(this.owner, this.arg, fullScreenAdListener)
    }

    override fun executeSafely(`object`: Any?): Boolean {
        return io.bidmachine.util.a_2.a(this, `object`)
    }

    /**
     * Picks the handler by caseId. Cases 0 and 1 go to the androidx collector with a
     * PlaybackException or an Exception, and case 4 goes to the other collector with
     * MediaMetadata. Every other id reaches that second collector with DecoderCounters, so caseId
     * 7, for example, requires arg to be DecoderCounters.
     */
    override fun invoke(listener: Any?) {
        when (this.caseId) {
            0 -> {
                this.owner as AnalyticsListener.EventTime?;
                this.arg as PlaybackException?
                DefaultAnalyticsCollector.k0(this.owner, this.arg, listener as AnalyticsListener?)
                return
            }

            1 -> {
                this.owner as AnalyticsListener.EventTime?;
                this.arg as Exception?
                DefaultAnalyticsCollector.s0(this.owner, this.arg, listener as AnalyticsListener?)
                return
            }

            4 -> {
                this.owner as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime?;
                this.arg as MediaMetadata?
                listener as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener?
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.e(
                    this.owner,
                    this.arg,
                    listener,
                )
                return
            }

            else -> {
                this.owner as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime?;
                this.arg as DecoderCounters?
                listener as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener?
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.b0(
                    this.owner,
                    this.arg,
                    listener,
                )
                return
            }
        }

    }

    /**
     * Forwards owner as the FirebaseUser, arg as the pending auth result, and the finished task.
     */
    override fun onComplete(task: Task<Any?>) {
        FlutterFirebaseAuthUser.h(this.owner as FirebaseUser?, this.arg as GeneratedAndroidFirebaseAuth.Result<*>?, task)
    }

    /**
     * Reports a paid MREC event. Owner must be an AdMobMrecAd and arg an AdView, because these
     * casts are non-null. The response combines the owner's ad source, ad unit id and show-request
     * placement with the view's responseInfo and the paid value, and it is handed to
     * owner.onAdPaid.
     */
    override fun onPaidEvent(adValue: AdValue) {
        this.owner as AdMobMrecAd
        arg as AdView
        // The value is logged in micros as received, so 1500000 appears as 1500000.
        val message: String = "MREC ad paid event: " + adValue.valueMicros
        this.owner.log(message)
        val type: AdType = AdType.MRec
        val adUnitId: String = this.owner.adConfig.adUnitId
        val responseInfo: ResponseInfo? =
            this.arg.responseInfo
        // With no show request set, placement is null and the event is still reported.
        val placement: String? = this.owner.showRequest?.placement
        this.owner.onAdPaid(
            AdMobAdResponse(
                this.owner.adSource,
                type,
                adUnitId,
                responseInfo,
                adValue,
                placement,
                null,
            ),
        )
    }

    /**
     * The token may be null and is forwarded unchanged with the adapter and the signal listener.
     */
    override fun onUnityAdsTokenReady(token: String?) {
        this.owner as UnityAdsMediationAdapter?
        arg as MaxSignalCollectionListener?
        UnityAdsMediationAdapter.a(this.owner, this.arg, token)
    }

    /**
     * Forwards the channel reply together with the stored callback and string.
     */
    override fun reply(obj: Any?) {
        InAppPurchaseCallbackApi.d(this.owner as Function1<*, *>?, this.arg as String?, obj)
    }

    override fun adaptBuilder(builder: TrackParser.Factory): ParserFactory {
        return ParserFactoryDefaults.adaptBuilder(this, builder)
    }

    /**
     * Records one drop in the uploader's event store for each map entry. The key is the tag, and
     * the Int value is the count widened to Long; every entry uses reason INVALID_PAYLOD. An empty
     * map records nothing, and the result is always null.
     */
    override fun execute(): Any? {
        for (entry: Any? in this.arg as HashMap<*, *>) {
            entry as MutableMap.MutableEntry<String, Int>
            (this.owner as EventUploader).eventStore.recordDropped(
                entry.value.toLong(),
                LogEventDropped.Reason.INVALID_PAYLOD,
                entry.key,
            )
        }
        return null
    }

    override fun adaptBool(recordingDataOnly: Boolean): ParserFactory {
        return ParserFactoryDefaults.adaptBool(this, recordingDataOnly)
    }

    /**
     * caseId 10 reports a loaded AdBundle and 11 reports a failure Exception. Any other id reports
     * an AdNotice. Each case goes through RequestCallbacks with the owner listener and the request
     * passed in.
     */
    override fun dispatchCase(request: Any?) {
        when (this.caseId) {
            10 -> {
                this.owner as AdRequest.Listener?
                arg as AdBundle?
                request as AdRequest?
                RequestCallbacks.notifyLoaded(this.owner, this.arg, request)
                return
            }

            11 -> {
                this.owner as AdRequest.Listener?
                arg as Exception?
                request as AdRequest?
                RequestCallbacks.notifyFailed(this.owner, this.arg, request)
                return
            }

            else -> {
                this.owner as AdRequest.Listener?
                arg as AdNotice?
                request as AdRequest?
                RequestCallbacks.notifyResponse(this.owner, this.arg, request)
                return
            }
        }

    }

    /**
     * Ignores caseId and asks the owner ParserProvider to build parsers for the event data held in
     * arg.
     */
    override fun resolveRequests(): Array<Parser> {
        return (this.owner as ParserProvider).createParsers(this.arg as AdEventData?)
    }

    override fun adaptUri(uri: Uri, fullResponse: MutableMap<*, *>?): Array<Parser> {
        return ParserFactoryDefaults.adaptUri(this, uri, fullResponse)
    }
}
