/*
 * Why a bid was requested, with the short name used in stats.
 */
package guru.ads.fusion.engine.mab.base

enum class RequestReason(val statsName: String) {
    INIT("init"),
    FAIL("fail"),
    SHOW("show"),
    EXPIRATION("exp"),
}
