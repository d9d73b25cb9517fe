/*
 * Immutable value describing one leaderboard entry and the player holding it.
 */
package com.sytevel.games_services.models

data class LeaderboardScoreData(
    val rank: Long,
    val displayScore: String,
    val rawScore: Long,
    val timestampMillis: Long,
    val scoreHolder: PlayerData,
    val token: String?
)
