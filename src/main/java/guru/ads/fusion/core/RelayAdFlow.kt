/*
 * Exposes an AdEventHub's callbacks as a cold Flow of event objects, with typed filters over that
 * flow. Each collection registers its own FlowAdListener in the hub's listeners and removes it
 * when collection ends or is cancelled. Filters such as loadedEvents narrow the shared Any stream
 * to one event class.
 */
package guru.ads.fusion.core

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterIsInstance

internal fun AdEventHub.asFlow(): Flow<Any> {
    // Captures the receiver, because inside callbackFlow `this` is the producer scope.
    val hub = this
    return callbackFlow {
        val listener = FlowAdListener(this)
        hub.listeners.add(listener)
        // awaitClose keeps the flow open until the collector stops; without it, callbackFlow fails
        // once the block returns.
        awaitClose {
            hub.listeners.remove(listener)
            // Also release the single-listener slot if it still holds this listener.
            if (hub.listener === listener) {
                hub.setListener(null)
            }
        }
    }
}

/**
 * filterIsInstance takes its type from the declared return type, so each helper keeps only events
 * of that class.
 */
internal fun Flow<Any>.bannerCollapsedEvents(): Flow<BannerCollapsed> = filterIsInstance()

internal fun Flow<Any>.bannerExpandedEvents(): Flow<BannerExpanded> = filterIsInstance()

internal fun Flow<Any>.clickedEvents(): Flow<Clicked> = filterIsInstance()

internal fun Flow<Any>.displayFailedEvents(): Flow<DisplayFailed> = filterIsInstance()

internal fun Flow<Any>.displayedEvents(): Flow<Displayed> = filterIsInstance()

internal fun Flow<Any>.hiddenEvents(): Flow<Hidden> = filterIsInstance()

internal fun Flow<Any>.loadFailedEvents(): Flow<LoadFailed> = filterIsInstance()

internal fun Flow<Any>.loadedEvents(): Flow<Loaded> = filterIsInstance()

internal fun Flow<Any>.revenuePaidEvents(): Flow<RevenuePaid> = filterIsInstance()

internal fun Flow<Any>.userRewardedEvents(): Flow<UserRewarded> = filterIsInstance()
