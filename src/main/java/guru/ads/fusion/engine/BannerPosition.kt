/*
 * Four banner positions, with lowercase names: top, bottom, start, end.
 */
package guru.ads.fusion.engine

enum class BannerPosition {
    top,
    bottom,
    start,
    end,
}
