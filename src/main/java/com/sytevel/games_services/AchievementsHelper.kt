/*
 * Wraps a Flutter activity binding so callers can get a Play Games achievements client for the
 * current activity, along with a shared result helper.
 */
package com.sytevel.games_services

import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.PlayGames
import helpers.PluginResultHelper
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class AchievementsHelper(
    val activityBinding: ActivityPluginBinding,
) {
    val resultHelper = PluginResultHelper()
    /**
     * Re-fetched on each read, so the client follows whatever activity the binding holds at that
     * moment.
     */
    val achievementsClient: AchievementsClient
        get() = PlayGames.getAchievementsClient(activityBinding.activity)
}
