/*
 * Holds the Flutter activity binding and hands out a Play Games snapshots client for its current
 * activity.
 */
package com.sytevel.games_services

import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.SnapshotsClient
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class SnapshotsHelper {
    /**
     * Must be assigned before snapshotsClient is read, otherwise lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityBinding: ActivityPluginBinding

    val snapshotsClient: SnapshotsClient
        get() = PlayGames.getSnapshotsClient(activityBinding.activity)
}
