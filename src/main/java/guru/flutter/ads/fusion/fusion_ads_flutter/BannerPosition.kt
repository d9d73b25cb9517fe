/*
 * Banner placements with integer codes; ofRaw returns null for unknown codes.
 */
package guru.flutter.ads.fusion.fusion_ads_flutter

enum class BannerPosition(val raw: Int) {
    TOP(0),
    BOTTOM(1),
    START(2),
    END(3);

    companion object {
        fun ofRaw(raw: Int): BannerPosition? = values().firstOrNull { it.raw == raw }
    }
}
