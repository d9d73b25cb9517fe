/*
 * Draws the mock banner: a rounded card, filling this transparent FrameLayout, with a close
 * button, a title over a placement label, and a click button. The buttons only forward to the
 * constructor's lambdas; MockBannerAd passes an empty click handler and a close handler that
 * destroys the ad. The placement label stays empty until setPlacement is called. All sizes go
 * through dp(), which scales by display density.
 */
package ads.mock

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class MockBannerView(
    context: Context,
    private val adUnitId: String,
    private val onClick: () -> Unit,
    private val onClose: () -> Unit,
) : FrameLayout(context) {
    private val placementLabel: TextView

    init {
        setBackgroundColor(Color.TRANSPARENT)

        val card =
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(10), dp(8), dp(10), dp(8))
                background =
                    GradientDrawable().apply {
                        setColor(Color.parseColor("#F2FFFFFF"))
                        cornerRadius = dp(8).toFloat()
                    }
            }

        val closeButton =
            Button(context).apply {
                text = "x"
                // Both the TextView minWidth and the View minimumWidth are zeroed so the button
                // shrinks to its text plus padding, instead of keeping Button's default minimum.
                minWidth = 0
                minimumWidth = 0
                setPadding(dp(4), 0, dp(4), 0)
                setOnClickListener { this@MockBannerView.onClose.invoke() }
            }

        val textContainer =
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
            }

        val title =
            TextView(context).apply {
                text = "Mock Banner"
                setTextColor(Color.parseColor("#111111"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setTypeface(typeface, Typeface.BOLD)
            }

        placementLabel =
            TextView(context).apply {
                setTextColor(Color.parseColor("#4A4A4A"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            }

        textContainer.addView(title)
        textContainer.addView(placementLabel)

        val clickButton =
            Button(context).apply {
                text = "Click"
                minWidth = 0
                minimumWidth = 0
                setOnClickListener {
                    this@MockBannerView.onClick.invoke()
                }
            }

        card.addView(closeButton)
        // A zero width with weight 1 gives the text column all the space left between the two
        // buttons.
        card.addView(
            textContainer,
            LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f,
            ).apply {
                marginStart = dp(4)
                marginEnd = dp(8)
            },
        )
        // The click button keeps a fixed 62 × 32 dp size whatever its text measures.
        card.addView(
            clickButton,
            LinearLayout.LayoutParams(dp(62), dp(32)),
        )

        addView(card, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setPlacement(placement: String?) {
        // A null placement is shown as "none".
        placementLabel.text = "adUnitId: $adUnitId  placement: ${placement ?: "none"}"
    }

    /**
     * The result is truncated: 10 dp at density 2.625 is 26.25, which gives 26 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
