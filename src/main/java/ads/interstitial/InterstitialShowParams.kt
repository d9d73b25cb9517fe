package ads.interstitial

/** Show parameters of an interstitial; placement may be null. */
data class InterstitialShowParams(
    val placement: String?,
)
