/*
 * Show-request type for FullscreenNativeAd's contract, holding a placement that may be null.
 */
package app.fullscreen

data class FullscreenNativeShowRequest(
    val placement: String?,
)
