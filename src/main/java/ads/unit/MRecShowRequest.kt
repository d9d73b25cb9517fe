/*
 * Data value carrying a placement name and two float offsets for MRecAd.show.
 */
package ads.unit

data class MRecShowRequest(
    val placement: String,
    val horizontalOffset: Float,
    val verticalOffset: Float,
)
