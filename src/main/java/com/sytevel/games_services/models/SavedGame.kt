package com.sytevel.games_services.models

/**
 * componentN and copy follow this order, so component2 is modificationDate.
 */
data class SavedGame private constructor(
    val name: String?,
    val modificationDate: Long?,
    val deviceName: String?
) {
    // Public argument order differs from the property order used by toString/equals/hashCode.
    constructor(name: String?, deviceName: String?, modificationDate: Long?) :
        this(name, modificationDate, deviceName)
}
