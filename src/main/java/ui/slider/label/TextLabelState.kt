/*
 * Holds the paint built from the style and the half-size of the current text, which LabelDrawable
 * reads to center the label.
 */
package ui.slider.label

import android.graphics.Paint
import android.graphics.Rect
import com.yandex.div.internal.widget.slider.b_2

internal class TextLabelState(textStyle: b_2) {

    private val bounds = Rect()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = textStyle.a
        color = textStyle.e
        typeface = textStyle.b
        style = Paint.Style.FILL
    }

    var offsetX = 0f
    var offsetY = 0f
    /**
     * Setting the text measures it, so that the drawable centers it on its bounds.
     */
    var text: String? = null
        set(value) {
            field = value
            // Setting null leaves the old offsets, but draw skips null text.
            value?.let {
                // Text measured 30 by 12 gives offsets of 15 and 6.
                paint.getTextBounds(it, 0, it.length, bounds)
                offsetX = bounds.width() / 2f
                offsetY = bounds.height() / 2f
            }
        }

    val style = textStyle
}
