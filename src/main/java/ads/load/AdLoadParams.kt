package ads.load

/** What a load asks of the ad network: the lowest price it takes (null: the unit's own floor). */
data class AdLoadParams(
    val requiredFloorPrice: Double? = null,
)
