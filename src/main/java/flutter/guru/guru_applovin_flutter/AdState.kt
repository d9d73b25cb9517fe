package flutter.guru.guru_applovin_flutter

/**
 * The state of one ad, as the plugin checks it and as Dart reads it (getInterstitialAdState,
 * getRewardedAdState). The first four follow AdStatus.
 */
object AdState {
    const val CREATED = 0
    const val LOADING = 1
    const val FAILED = 2
    const val LOADED = 3
    const val SHOWN = 4
    const val HIDDEN = 5

    fun loaded() = LOADED

    fun shown() = SHOWN
}
