package guru.ads.fusion.core

interface FusionError {
    val message: String
    val cause: Throwable?
    val details: String?
    val info: String?
    val errorCode: Int
    val waterfallName: String? get() = null

    /**
     * errorCode is a plain Int, so compare it against code, not the enum constant.
     */
    enum class ErrorCodes(val code: Int) {
        /**
         * Error code for timeouts.
         */
        TIMEOUT(-100001),

        /**
         * Error code for unknown errors.
         */
        UNKNOWN(-100000)
    }
}
