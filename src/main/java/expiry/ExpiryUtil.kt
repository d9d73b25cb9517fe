package expiry

object ExpiryUtil {
    /** The days an event is kept: the given days when positive, else the default. */
    @JvmStatic
    fun expiry(defaultDays: Int, days: Int): Int = if (days > 0) days else defaultDays
}
