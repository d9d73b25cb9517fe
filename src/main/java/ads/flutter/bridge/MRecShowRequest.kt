package ads.flutter.bridge

/**
 * Placement name plus horizontal and vertical offsets, handed to showMRecAd.
 */
data class MRecShowRequest(
  val placement: String,
  val horizontalOffset: Double,
  val verticalOffset: Double
)
