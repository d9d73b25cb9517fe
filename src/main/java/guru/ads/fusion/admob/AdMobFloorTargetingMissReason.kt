/*
 * Names why the floor resolver replaced an ad's revenue with 0.00001.
 */
package guru.ads.fusion.admob

enum class AdMobFloorTargetingMissReason {
    DEFAULT_GROUP,
    MISSING_MEDIATION_GROUP_NAME,
    INVALID_MEDIATION_GROUP_NAME,
    STRICT_GROUP_MISMATCH,
    STRICT_SUFFIX_PARSE_FAILED,
}
