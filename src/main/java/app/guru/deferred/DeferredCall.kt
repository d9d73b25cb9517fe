/*
 * Packages a target object and an integer selector so that one Runnable class can carry sixteen
 * different one-off actions, to be run later by whoever schedules it. The constructor only stores
 * the pair, and all the work happens in run. run casts target to the type its opCode expects and
 * makes one call on it. A mismatched pair fails with ClassCastException only when run executes,
 * and any opCode outside 0 to 14 takes the final branch.
 */
package app.guru.deferred

import app.guru.system.GuruActivity
import app.guru.system.NewGuruActivity
import com.adsurge.adn.l.c
import com.adsurge.adn.m.k
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.firebase.firestore.local.SQLiteSchema
import com.google.firebase.installations.a_2
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.media.Ik
import com.inmobi.media.O8
import com.inmobi.media.S5
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter
import com.ironsource.adapters.smaato.banner.SmaatoBannerAdapter
import com.tp.adx.sdk.InnerBannerMgr
import com.tp.common.InnerImpressionUtils
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import io.flutter.plugin.common.MethodChannel
import scar.ScarBaseException
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import toggle.Toggle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Runs one of several deferred actions on [target], selected by [opCode].
 */
class DeferredCall(
    val target: Any,
    val opCode: Int,
) : Runnable {
    override fun run() {
        when (opCode) {
            0 -> InMobiInterstitialAdapter.a(target as InMobiInterstitial)
            1 -> FullScreenAd.q(target as FullScreenAd)
            // This statement has no IF NOT EXISTS, so execSQL throws an SQLException if globals
            // already exists; this opCode must therefore run at most once per database.
            2 -> (target as SQLiteSchema).db.execSQL("CREATE TABLE globals (name TEXT PRIMARY KEY, value BLOB)")
            3 -> {
                val innerBannerMgr = target as InnerBannerMgr
                // When h is null, nothing runs and the branch ends.
                if (innerBannerMgr.h != null) {
                    // Short-circuit order decides whether E changes: E is incremented only when
                    // neither the needViewVisible check nor isCover has already chosen c(). If E
                    // is still below getValidCount after the increment, c() runs; otherwise h()
                    // runs. For example, with E starting at 0, a valid count of 3 and both earlier
                    // checks false, the first two runs call c() (E becomes 1, then 2) and the
                    // third calls h().
                    if ((InnerImpressionUtils.needViewVisible(innerBannerMgr.r) && !InnerBannerMgr.a(innerBannerMgr.h, innerBannerMgr.t)) || InnerImpressionUtils.isCover(innerBannerMgr.h, innerBannerMgr.r, innerBannerMgr.t.w, innerBannerMgr.t.h) || (innerBannerMgr.E + 1).also { next -> innerBannerMgr.E = next } < InnerImpressionUtils.getValidCount(innerBannerMgr.r)) {
                        innerBannerMgr.c()
                        return
                    }
                    innerBannerMgr.h()
                    return
                }
            }
            4 -> SmaatoBannerAdapter.b(target as SmaatoBannerAdapter)
            5 -> (target as c).h()
            6 -> (target as PNAPIContentInfoView).closeLayout()
            7 -> (target as k).r()
            8 -> (target as Toggle).set(true)
            9 -> (target as a_2).b()
            10 -> {
                val activity = target as GuruActivity
                // The window draws behind the system bars and then hides them; a swipe shows them
                // only for a moment.
                WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
                    hide(WindowInsetsCompat.Type.systemBars())
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
            11 -> {
                val newGuruActivity = target as NewGuruActivity
                newGuruActivity.handler.apply {
                    // The pending timeout is removed before the follow-up is posted, so it cannot
                    // also fire afterwards.
                    removeCallbacks(newGuruActivity.timeoutRunnable)
                    post(ScarBaseException(newGuruActivity, 9))
                }
            }
            12 -> (target as MethodChannel.Result).notImplemented()
            13 -> (target as View).requestLayout()
            14 -> Ik.c(target as Ik)
            else -> O8.a(target as S5)
        }
    }
}
