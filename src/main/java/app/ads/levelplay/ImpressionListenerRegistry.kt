/*
 * Fans one SDK impression callback out to adapters, each stored with the ad unit id it registered
 * for, and calls every entry whose id equals the impression's mediation ad unit id.
 */
package app.ads.levelplay

import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener

/**
 * Forwards impression callbacks to the listeners registered for the matching mediation ad unit.
 */
internal class ImpressionListenerRegistry : ImpressionDataListener {
    private val listeners = mutableListOf<Pair<String, ImpressionDataListener>>()

    fun addListener(adUnitId: String, listener: ImpressionDataListener) {
        listeners.add(adUnitId to listener)
    }

    fun removeListener(listener: ImpressionDataListener) {
        // Drops every entry for this listener whatever its ad unit, so remove followed by add
        // leaves exactly one entry.
        listeners.removeAll { it.second == listener }
    }

    override fun onImpressionSuccess(impressionData: ImpressionData?) {
        // Null impression data reaches no listener.
        impressionData ?: return
        listeners.forEach {
            val (adUnit, listener) = it
            if (adUnit == impressionData.mediationAdUnitId) {
                listener.onImpressionSuccess(impressionData)
            }
        }
    }
}
