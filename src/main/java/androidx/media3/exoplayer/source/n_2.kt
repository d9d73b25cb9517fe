/*
 * Holds three arbitrary objects and a kind number, and when run casts the objects to the types
 * that kind expects and makes one deferred call with them. This lets one runnable class stand in
 * for many different calls. Most kinds forward directly to a single method. Kind 7 instead runs a
 * whole bundle load inline: it reads elements from a reader, reports progress and the outcome to a
 * callback, and closes the stream. Kind 12 forwards only when a listener is present. Any kind not
 * matched, whether negative or above 15, runs the last branch. A mismatch between the kind and the
 * stored objects' types throws ClassCastException when the runnable runs.
 */
package androidx.media3.exoplayer.source

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView

import androidx.media3.exoplayer.analytics.a0_2
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper

import bundle.BundleLoader
import bundle.BundleMetadata
import bundle.BundleReader

import com.applovin.impl.h
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.a_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.ad.b_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.google.android.exoplayer2.g0_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.v_2
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.LoadBundleTaskProgress
import com.google.firebase.firestore.e0_2
import com.google.firebase.firestore.util.Logger
import com.inmobi.media.l1_2
import com.ironsource.adapters.aps.interstitial.APSInterstitialAdListener
import com.ironsource.adapters.aps.interstitial.APSInterstitialAdapter
import com.smaato.sdk.video.ad.VideoAdResponseParser
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.internal.protos.Sdk
import com.vungle.ads.internal.util.LogEntry

import decoder.DecoderEvaluation

import fusion.AdDispatcher

import io.flutter.plugins.firebase.dynamiclinks.FlutterFirebaseDynamicLinksPlugin
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ArrayBlockingQueue

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

import render.RendererEvents

import util.Platform

// Shared runnable: b selects which deferred call runs with the three stored objects.
class n_2(
    @JvmField val c: Any?,
    @JvmField val b: Int,
    @JvmField val d_3: Any?,
    @JvmField val e: Any?,
) : Runnable {

    /**
     * The locals rename the constructor fields c, d_3 and e by position. Each branch decides which
     * of them is the receiver and which are arguments.
     */
    override fun run() {
        val first = c
        val third = e
        val second = d_3
        when (b) {
            0 -> {
                val data = third as MediaLoadData
                // The event dispatcher delivers the media load data to the one given listener.
                MediaSourceEventListener.EventDispatcher.e(first as MediaSourceEventListener.EventDispatcher, second as MediaSourceEventListener, data)
            }

            1 -> {
                val wrapper = third as WorkerWrapper
                Processor.c(first as Processor, second as v_2<*>, wrapper)
            }

            2 -> {
                val ref = third as Ref.ObjectRef<*>
                // The reference holder is passed through unchanged, so the adapter call can read
                // or replace the object it refers to.
                APSInterstitialAdapter.a(first as APSInterstitialAdListener, second as APSInterstitialAdapter, ref)
            }

            3 -> {
                val ad = third as h
                MaxAdViewImpl.m(first as MaxAdViewImpl, second as a_2.a_3, ad)
            }

            4 -> {
                val ad = third as AppLovinAd
                AppLovinAdServiceImpl.f(first as AppLovinAdServiceImpl, ad, second as AppLovinAdLoadListener)
            }

            5 -> {
                val context = third as Context
                com.applovin.impl.sdk.m.a(first as com.applovin.impl.sdk.m, second as b_2, context)
            }

            6 -> {
                val view = third as ImageView
                ImageViewUtils.f(first as com.applovin.impl.sdk.k, second as Bitmap, view)
            }

            7 -> {
                val receiver = second as BundleReader
                val stream: InputStream = receiver.inputStream
                val bundleCallback = third as e0_2
                // The loader and the task come from the core client in the first slot; the task's
                // field a runs the freshness check and the save, each with a description string.
                val loader = (first as com.google.firebase.firestore.core.o_2).i_3
                val task = loader.a_6
                val serializer = task.a
                try {
                    var metadata = receiver.metadata
                    // When the reader has no metadata yet, the first element must be a metadata
                    // object. Anything else, including null at end of stream, fails the reader and
                    // throws, and the catch below reports this as a bundle failure. Resetting
                    // bytesRead to zero keeps the metadata bytes out of later progress counts.
                    if (metadata == null) {
                        val element = receiver.nextElement()
                        if (element !is BundleMetadata) {
                            receiver.fail("Expected first element in bundle to be a metadata object")
                            throw NullPointerException()
                        }
                        metadata = element
                        receiver.metadata = metadata
                        receiver.bytesRead = 0L
                    }
                    // If the check reports that a newer bundle is already present, the load ends
                    // at once with success and full counts (for example 40 of 40 documents)
                    // without reading more elements. The finally block still closes the stream.
                    if (serializer.M("Has newer bundle", a0_2(15, task, metadata)) as Boolean) {
                        val total = metadata.totalDocuments
                        bundleCallback.c(LoadBundleTaskProgress(total, total, metadata.totalBytes, metadata.totalBytes, null, LoadBundleTaskProgress.TaskState.SUCCESS))
                        return
                    }
                    // Progress starts at zero documents and zero bytes, measured against the
                    // totals from the metadata.
                    bundleCallback.d(LoadBundleTaskProgress(0, metadata.totalDocuments, 0L, metadata.totalBytes, null, LoadBundleTaskProgress.TaskState.RUNNING))
                    val bundleLoaded = BundleLoader(task, metadata)
                    var newIndex = 0L
                    // Each pass re-applies the metadata rule, then reads elements until
                    // nextElement returns null.
                    while (true) {
                        if (receiver.metadata == null) {
                            val element = receiver.nextElement()
                            if (element !is BundleMetadata) {
                                receiver.fail("Expected first element in bundle to be a metadata object")
                                throw NullPointerException()
                            }
                            receiver.metadata = element
                            receiver.bytesRead = 0L
                        }
                        val element = receiver.nextElement() ?: break
                        val bytesRead = receiver.bytesRead
                        // Each element is charged only the bytes read since the previous one. For
                        // example, if bytesRead moves from 120 to 300, addElement receives 180 and
                        // newIndex becomes 300. A null progress means no update is reported for
                        // that element.
                        val progress = bundleLoaded.addElement(element, bytesRead - newIndex)
                        if (progress != null) {
                            bundleCallback.d(progress)
                        }
                        newIndex = bytesRead
                    }
                    // Once every element is read, the loader applies the completed result, the
                    // bundle metadata is saved, and success is reported with the full totals.
                    loader.b(bundleLoaded.complete(), null)
                    serializer.N("Save bundle", io.bidmachine.rendering.internal.animation.l(5, task, metadata))
                    val total = metadata.totalDocuments
                    bundleCallback.c(LoadBundleTaskProgress(total, total, metadata.totalBytes, metadata.totalBytes, null, LoadBundleTaskProgress.TaskState.SUCCESS))
                } catch (exception: Exception) {
                    Logger.d("Firestore", "Loading bundle failed : %s", exception)
                    bundleCallback.b(FirebaseFirestoreException("Bundle failed to load", FirebaseFirestoreException.Code.INVALID_ARGUMENT, exception))
                } finally {
                    // The stream is closed on every path. A failure to close is only logged, so it
                    // never replaces the outcome already reported.
                    try {
                        stream.close()
                    } catch (exception: IOException) {
                        Logger.d("SyncEngine", "Exception while closing bundle", exception)
                    }
                }
            }

            8 -> {
                val listener = third as com.monetization.ads.mediation.banner.d.a_2
                com.monetization.ads.mediation.banner.d.b(first as com.monetization.ads.mediation.banner.d, second as View, listener)
            }

            9 -> {
                val stream = second as ByteArrayInputStream
                val queue = third as ArrayBlockingQueue<*>
                // The parser reads the byte stream and uses the blocking queue passed with it.
                VideoAdResponseParser.a(first as VideoAdResponseParser, stream, queue)
            }

            10 -> {
                val entry = third as LogEntry
                // The first slot holds an error reason rather than a receiver, and the string and
                // log entry go with it to a static analytics call.
                AnalyticsClient.d(first as Sdk.SDKError.Reason, second as String, entry)
            }

            11 -> com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.a(first as com.mbridge.msdk.config.dynamic.binddata.wrapper.d, second as String, third)

            12 -> {
                val listener = (first as AdDispatcher).listener
                // With no listener set, the ad event is dropped silently.
                if (listener != null) {
                    listener.onAdEvent(second as guru.ads.fusion.core.AdUnit, third as guru.ads.fusion.core.AdEvent)
                }
            }

            13 -> {
                val request = third as WebResourceRequest
                WebViewClientProxyApi.WebViewClientImpl.s(first as WebViewClientProxyApi.WebViewClientImpl, second as WebView, request)
            }

            14 -> {
                val events = first as RendererEvents
                val sdkInt = Platform.sdkInt
                // The player is the outer instance of the component listener. The stored pair goes
                // to k on that player's field r.
                val player = events.componentListener.`this$0`
                player.r.k(second as g0_2, third as DecoderEvaluation)
            }

            15 -> {
                val taskCompletionSource = third as TaskCompletionSource<*>
                // The map and the completion source go to the plugin. The call that receives the
                // source is what can complete it.
                FlutterFirebaseDynamicLinksPlugin.a(first as FlutterFirebaseDynamicLinksPlugin, second as Map<*, *>, taskCompletionSource)
            }

            else -> {
                // Every unmatched kind reaches this branch, which passes a no-argument function
                // and a one-argument function to the receiver in the first slot.
                val function = second as Function0<*>
                val function1 = third as Function1<*, *>
                l1_2.a(first as l1_2, function, function1)
            }
        }
    }
}
