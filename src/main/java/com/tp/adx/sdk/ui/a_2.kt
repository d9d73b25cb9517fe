/*
 * A Runnable pairs a target object c with an integer code b, and run applies to c the one branch
 * that b selects. Both fields are fixed at construction, so they must match: each branch casts c
 * to its expected type, and a wrong or null object throws at the cast or at the !!. Some branches
 * change state on c directly, such as visibility, a layout request, database tables or keyboard
 * focus, while the rest hand c to a call on its own class.
 */
package com.tp.adx.sdk.ui

import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.adsurge.adn.g0.m
import com.adsurge.adn.k.M
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.material.search.SearchView
import com.google.firebase.firestore.local.o_2
import com.inmobi.media.W1
import com.inmobi.media.li_2
import com.ironsource.adapters.verve.banner.VerveBannerAdapter
import com.ironsource.adapters.vungle.rewardedvideo.VungleRewardedVideoAdapter
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ogury.ad.internal.e5_2
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.vungle.ads.RewardedAd
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import com.yandex.div.core.view2.errors.VariableMonitorView
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout

import errors.RequestErrorInfo

import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.mab.rewarded.RewardedBidder

import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink
import io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource
import io.bidmachine.media3.exoplayer.video.CompositingVideoSinkProvider
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.firestore.streamhandler.SnapshotsInSyncStreamHandler

import ads.mock.MockInterstitialAd

import net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity

/**
 * Runs the task selected by [b] against the object [c].
 */
class a_2(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : Runnable {

    /**
     * Codes 0 to 22 match by value, and any other code, negative ones included, goes to the final
     * branch, which needs c to be an li_2.
     */
    override fun run() {
        when (b) {
            // c is cast twice to the same InnerActivity. Its bitmap c0 is passed unchanged to the
            // setImageBitmap call on its own image view q.
            0 -> (c as InnerActivity?)!!.q.setImageBitmap((c as InnerActivity?)!!.c0)
            1 -> BiddingBaseManager.c((c as BiddingBaseManager?)!!)
            2 -> VungleThreadPoolExecutor.a((c as VungleThreadPoolExecutor?)!!)
            3 -> {
                val monitorView = c as VariableMonitorView
                // For example, an item count of 3 shows d, and a count of 0 sets it to GONE, so it
                // then takes no layout space.
                monitorView.d.visibility = if (monitorView.c.itemCount != 0) View.VISIBLE else View.GONE
            }
            4 -> {
                val bidder = c as RewardedBidder
                val ad = bidder.ad
                // The ad is destroyed before the failure is reported, so its id, platform and
                // adUnitId are read from an already destroyed ad. The report carries a fresh
                // RequestErrorInfo and null as its last argument.
                ad.destroy()
                val adType = bidder.config.adType
                val errorInfo = RequestErrorInfo()
                bidder.onBidReceived(LoadFailedInfo(ad.id, ad.platform, adType, ad.adUnitId, errorInfo, null))
            }

            5 -> (c as m.b?)!!.c()
            6 -> (c as ViewPagerFixedSizeLayout?)!!.requestLayout()
            7 -> DefaultAudioSink.c((c as DefaultAudioSink?)!!)
            8 -> PreloadMediaSource.c((c as PreloadMediaSource?)!!)
            9 -> CompositingVideoSinkProvider.b((c as CompositingVideoSinkProvider?)!!)
            10 -> FullScreenAd.j((c as FullScreenAd?)!!)
            11 -> SnapshotsInSyncStreamHandler.a((c as EventChannel.EventSink?)!!)
            // The four statements run in this order on database a. The index is built on
            // remote_documents, which must already exist, and if any statement throws, the later
            // ones are skipped.
            12 -> (c as o_2?)!!.a.run { execSQL("CREATE TABLE index_configuration (index_id INTEGER, collection_group TEXT, index_proto BLOB, PRIMARY KEY (index_id))")
                execSQL("CREATE TABLE index_state (index_id INTEGER, uid TEXT, sequence_number INTEGER, read_time_seconds INTEGER, read_time_nanos INTEGER, document_key TEXT, largest_batch_id INTEGER, PRIMARY KEY (index_id, uid))")
                execSQL("CREATE TABLE index_entries (index_id INTEGER, uid TEXT, array_value BLOB, directional_value BLOB, document_key TEXT, PRIMARY KEY (index_id, uid, array_value, directional_value, document_key))")
                execSQL("CREATE INDEX read_time ON remote_documents(read_time_seconds, read_time_nanos)")
            }

            13 -> (c as M.c?)!!.a()
            14 -> (c as PlayerControlView?)!!.c()
            15 -> e5_2.a((c as e5_2?)!!)
            16 -> VastRewardedActivity.d((c as VastRewardedActivity?)!!)
            17 -> VerveBannerAdapter.a((c as VerveBannerAdapter?)!!)
            // The event is created by the same ad that then dispatches it.
            18 -> (c as MockInterstitialAd?)!!.dispatchEvent((c as MockInterstitialAd?)!!.createEvent())
            19 -> VungleRewardedVideoAdapter.a((c as RewardedAd?)!!)
            20 -> LevelPlayNativeAd.c((c as LevelPlayNativeAd?)!!)
            21 -> {
                val searchView = c as SearchView?
                val editText = searchView!!.k_3
                // The accessibility event is sent only when the focus request succeeds.
                if (editText.requestFocus()) {
                    editText.sendAccessibilityEvent(8)
                }
                // When A is set and the edit text yields an insets controller, the keyboard is
                // shown through that controller and run returns before reaching the fallback
                // below.
                if (searchView.A) {
                    val windowInsetsController = ViewCompat.getWindowInsetsController(editText)
                    if (windowInsetsController != null) {
                        windowInsetsController.show(WindowInsetsCompat.Type.ime())
                        return
                    }
                }
                // Fall back to the input method manager when no insets controller is used
                (ContextCompat.getSystemService(editText.context, InputMethodManager::class.java) as InputMethodManager).showSoftInput(editText, 1)
            }
            22 -> W1.a((c as W1?)!!)
            else -> li_2.a((c as li_2?)!!)
        }
    }

}
