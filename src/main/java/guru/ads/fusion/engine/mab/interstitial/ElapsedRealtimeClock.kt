/*
 * Exposes SystemClock.elapsedRealtime() milliseconds as a no-argument clock function.
 */
package guru.ads.fusion.engine.mab.interstitial

import android.os.SystemClock

object ElapsedRealtimeClock : Function0<Long> {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
