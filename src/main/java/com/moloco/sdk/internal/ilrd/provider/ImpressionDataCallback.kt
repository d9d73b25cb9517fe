/*
 * Turns each LevelPlay impression callback into an ImpressionDataMessage and publishes it as an
 * ImpressionEvent on the provider's eventFlow, inside the provider's scope.
 * LevelPlayProvider.start() registers this listener with IronSource.
 */
package com.moloco.sdk.internal.ilrd.provider

import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.moloco.sdk.ImpressionDataMessage
import com.moloco.sdk.internal.ilrd.AdRevenueProvider
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class ImpressionDataCallback(private val provider: LevelPlayProvider) :
    ImpressionDataListener {
    override fun onImpressionSuccess(data: ImpressionData?) {
        // Once the scope is cancelled, launch below would not run, so the message isn't even
        // built.
        if (!provider.scope.isActive) return

        data ?: return

        // Each field is copied in its own runCatching, so a getter or setter that throws only
        // leaves that field unset; null fields are skipped entirely.
        val impressionDataMessage = ImpressionDataMessage.newBuilder().apply {
            runCatching { data.auctionId?.let { setAuctionId(it) } }
            runCatching { data.adFormat?.let { setAdFormat(it) } }
            runCatching { data.adNetwork?.let { setAdNetwork(it) } }
            runCatching { data.instanceName?.let { setInstanceName(it) } }
            runCatching { data.instanceId?.let { setInstanceId(it) } }
            runCatching { data.country?.let { setCountry(it) } }
            runCatching { data.placement?.let { setPlacement(it) } }
            runCatching { data.revenue?.let { setRevenue(it) } }
            runCatching { data.precision?.let { setPrecision(it) } }
            runCatching { data.ab?.let { setAb(it) } }
            runCatching { data.segmentName?.let { setSegmentName(it) } }
            runCatching { data.lifetimeRevenue?.let { setLifetimeRevenue(it) } }
            runCatching { data.encryptedCPM?.let { setEncryptedCpm(it) } }
            runCatching { data.creativeId?.let { setCreativeId(it) } }
        }.build()

        // emit can suspend while subscribers catch up, so it runs in a coroutine rather than
        // blocking the SDK callback; with no subscribers the event is dropped.
        provider.scope.launch {
            provider.eventFlow.emit(AdRevenueProvider.Event.ImpressionEvent(impressionDataMessage))
        }
    }
}
