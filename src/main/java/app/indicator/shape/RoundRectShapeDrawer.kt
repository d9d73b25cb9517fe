/*
 * Paints rounded-rectangle indicator shapes and reuses one fill Paint and one stroke Paint across
 * calls. draw renders a rect from params.b, which must be a c.b_2, with an optional outline.
 * drawItem builds an item rect centred on a point, from the b_2.b_3 size, and fills it with an
 * optional outline.
 */
package app.indicator.shape

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.yandex.div.internal.widget.indicator.b_2
import com.yandex.div.internal.widget.indicator.c
import com.yandex.div.internal.widget.indicator.d
import kotlin.math.ceil

class RoundRectShapeDrawer(val params: d) : ShapeDrawer {
    val fillPaint = Paint()
    val strokePaint = Paint().apply { style = Paint.Style.STROKE }
    val rect = RectF()

    override fun draw(canvas: Canvas, rect: RectF) {
        // Cast fails with ClassCastException if params.b is another c subtype.
        val background = (params.b as c.b_2)
        fillPaint.color = background.a()
        canvas.drawRoundRect(rect, background.b.c_4, background.b.c_4, fillPaint)
        // Outline runs only when background.d is not transparent and background.c_4 is non-zero;
        // that same value sets the stroke width.
        if (background.d != Color.TRANSPARENT && background.c_4 != 0f) {
            strokePaint.color = background.d
            strokePaint.strokeWidth = background.c_4
            canvas.drawRoundRect(rect, background.b.c_4, background.b.c_4, strokePaint)
        }
    }

    override fun drawItem(
        canvas: Canvas,
        cx: Float,
        cy: Float,
        itemSize: b_2,
        color: Int,
        strokeWidth: Float,
        strokeColor: Int
    ) {
        itemSize as b_2.b_3
        fillPaint.color = color
        // Edges round up with ceil: cx 10.3 and a of 5 give left ceil(7.8) = 8 and right
        // ceil(12.8) = 13.
        rect.left = ceil(cx - itemSize.a / 2f)
        rect.top =
            ceil(cy - itemSize.b / 2f)
        rect.right = ceil(cx + itemSize.a / 2f)
        rect.bottom =
            ceil(cy + itemSize.b / 2f)
        val bottom = rect.bottom
        // A stroke is centred on the path, so the rect shrinks by half its width on each side to
        // keep the outline inside the item; width 4 insets each edge by 2.
        if (strokeWidth > 0f) {
            val correctedStrokeWidth: Float = strokeWidth / 2
            rect.left += correctedStrokeWidth
            rect.top += correctedStrokeWidth
            rect.right -= correctedStrokeWidth
            rect.bottom = bottom - correctedStrokeWidth
        }
        // Fill uses the inset rect and comes first, so the outline drawn after it covers the
        // fill's edge.
        canvas.drawRoundRect(rect, itemSize.c_4, itemSize.c_4, fillPaint)
        // Outline is drawn only when strokeColor is not transparent and strokeWidth is not zero.
        if (strokeColor != Color.TRANSPARENT && strokeWidth != 0f) {
            strokePaint.color = strokeColor
            strokePaint.strokeWidth = strokeWidth
            canvas.drawRoundRect(rect, itemSize.c_4, itemSize.c_4, strokePaint)
        }
    }
}
