/*
 * Paints circular indicator shapes with one reused Paint: draw fills a circle centred in a given
 * rect, and drawItem fills a circle of a given radius around a centre point.
 */
package app.indicator.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.yandex.div.internal.widget.indicator.b_2
import com.yandex.div.internal.widget.indicator.d

class CircleShapeDrawer(val params: d) : ShapeDrawer {
    val paint = Paint()
    val rect = RectF()

    override fun draw(canvas: Canvas, rect: RectF) {
        paint.color = params.b.a()
        // Radius is half the rect width, so a 20x10 rect gives radius 10 and the circle extends
        // past the height.
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, paint)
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
        // Smart cast; any other b_2 subtype throws ClassCastException here.
        itemSize as b_2.a_2
        paint.color = color
        rect.left = cx - itemSize.a
        rect.top = cy - itemSize.a
        rect.right = cx + itemSize.a
        rect.bottom = cy + itemSize.a
        canvas.drawCircle(rect.centerX(), rect.centerY(), itemSize.a, paint)
    }

}
