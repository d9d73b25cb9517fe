/*
 * Decides which revenue to report for an AdMob impression from its mediation group name. Missing
 * or default groups get 0.00001, and other groups pass their revenue through unchecked unless the
 * strict capability is on. In strict mode the group's numeric suffix must equal revenue per
 * thousand at two decimals.
 */
package guru.ads.fusion.admob

import java.math.RoundingMode

object AdMobFloorTargetingResolver {
    fun resolve(
        revenue: Double?,
        rawGroupName: String?,
        config: AdMobFloorTargetingConfig
    ): AdMobFloorTargetingResult? {
        // No revenue yields no result at all, before the group name is looked at.
        if (revenue == null) return null

        // Trimming first means whitespace-only names count as missing.
        val normalizedGroupName = rawGroupName?.trim()?.ifEmpty { null }
        if (normalizedGroupName.isNullOrBlank()) {
            return AdMobFloorTargetingResult(
                revenueOverride = 0.00001,
                mediationGroupName = null,
                missReason = AdMobFloorTargetingMissReason.MISSING_MEDIATION_GROUP_NAME
            )
        }
        if (normalizedGroupName == "AdMob (default)") {
            return AdMobFloorTargetingResult(
                revenueOverride = 0.00001,
                mediationGroupName = normalizedGroupName,
                missReason = AdMobFloorTargetingMissReason.DEFAULT_GROUP
            )
        }
        if ("admob_strict_floor_targeting" !in config.capabilities) {
            return AdMobFloorTargetingResult(
                revenueOverride = revenue,
                mediationGroupName = normalizedGroupName
            )
        }

        // The part after the last '_' of the group name is the expected floor per thousand impressions.
        val thresholdToken = normalizedGroupName.substringAfterLast('_', "")
        // A name with no '_' or ending in '_' leaves the token empty, e.g. "rewarded" or
        // "rewarded_".
        if (thresholdToken.isEmpty()) {
            return AdMobFloorTargetingResult(
                revenueOverride = 0.00001,
                mediationGroupName = normalizedGroupName,
                missReason = AdMobFloorTargetingMissReason.INVALID_MEDIATION_GROUP_NAME
            )
        }

        val expectedFloor = runCatching {
            if (thresholdToken.toDoubleOrNull() != null) {
                thresholdToken.toBigDecimal()
            } else {
                null
            }
        }.getOrNull()

        if (expectedFloor == null) {
            return AdMobFloorTargetingResult(
                revenueOverride = 0.00001,
                mediationGroupName = normalizedGroupName,
                missReason = AdMobFloorTargetingMissReason.STRICT_SUFFIX_PARSE_FAILED
            )
        }

        // E.g. group rewarded_1.50 with revenue 0.0015: 0.0015 * 1000 rounds to 1.50, equal to
        // 1.50, so the revenue is kept; revenue 0.0012 gives 1.20 and a mismatch.
        val matches = java.math.BigDecimal
            .valueOf(revenue * 1000.0)
            .setScale(2, RoundingMode.HALF_UP)
            .compareTo(expectedFloor.setScale(2, RoundingMode.HALF_UP)) == 0
        return if (matches) {
            AdMobFloorTargetingResult(
                revenueOverride = revenue,
                mediationGroupName = normalizedGroupName
            )
        } else {
            AdMobFloorTargetingResult(
                revenueOverride = 0.00001,
                mediationGroupName = normalizedGroupName,
                missReason = AdMobFloorTargetingMissReason.STRICT_GROUP_MISMATCH
            )
        }
    }
}
