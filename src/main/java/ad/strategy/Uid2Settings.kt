package ad.strategy

/** The UID2 token last given by the app; null until one is set. */
object Uid2Settings {
    @Volatile
    var token: String? = null
}
