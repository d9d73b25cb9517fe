/*
 * Drawable that draws one text label centered on its bounds, shifted by the style's offsets.
 * TextLabelState supplies the paint and the text's half-extents, which draw subtracts from the
 * center.
 */
package ui.slider.label

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.yandex.div.internal.widget.slider.b_2
import kotlin.math.abs

class LabelDrawable(textStyle: b_2) : Drawable() {

    private val style = textStyle
    private val textState = TextLabelState(textStyle)
    private val labelBounds = RectF()

    override fun draw(canvas: Canvas) {
        // The RectF is reused, so no object is allocated per draw.
        val bounds = labelBounds.apply {
            set(this@LabelDrawable.bounds)
        }

        val centerX = bounds.centerX()
        val centerY = bounds.centerY()

        with(textState) {
            text?.let {
                val x = centerX - offsetX + style.c_4
                // Adding half the text height puts the baseline below center: center 50 and height
                // 20 give 60 before style.d.
                val y = centerY + offsetY + style.d

                canvas.drawText(it, x, y, paint)
            }
        }
    }

    /**
     * Alpha and color filters are ignored; the paint keeps its own color.
     */
    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Text size plus the magnitude of the vertical offset.
     */
    override fun getIntrinsicHeight() = (style.a + abs(style.d)).toInt()

    /**
     * labelBounds is filled only by draw, so before the first draw this is just abs(style.c_4).
     */
    override fun getIntrinsicWidth() = (labelBounds.width() + abs(style.c_4)).toInt()
}
