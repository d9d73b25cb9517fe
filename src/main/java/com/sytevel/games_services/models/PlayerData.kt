/*
 * Player identity: display name required, ID and icon image nullable.
 */
package com.sytevel.games_services.models

data class PlayerData(
    val displayName: String,
    val playerID: String?,
    val iconImage: String?
)
