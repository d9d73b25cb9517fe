/*
 * Measures an inline image span. getSize returns the drawable's bounds width, or fallbackWidth
 * without a drawable. When font metrics are passed and metricsOffset is not positive, it also
 * widens the line's ascent and descent so the image fits at the requested vertical alignment.
 * Subclasses must also be TextImageSpan, since getSize casts itself to that type.
 */
package text.spans

import android.graphics.Paint
import android.os.Build
import android.text.style.ReplacementSpan
import text.TextImageSpan
import text.VerticalAlignment
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Base class for inline image spans.
 */
abstract class BaseImageSpan : ReplacementSpan() {

    final override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        // This reset happens only for the span at index 0 and only on API levels before 28. There,
        // the min and max merge below starts from zeroed metrics.
        if (fm != null && start == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Reset the line metrics before they are adjusted below.
            fm.top = 0
            fm.ascent = 0
            fm.bottom = 0
            fm.descent = 0
            fm.leading = 0
        }

        val span = this as TextImageSpan
        var totalWidth = span.fallbackWidth

        if (fm != null && span.metricsOffset <= 0) {
            val ascent = paint.ascent().roundToInt()
            val descent = paint.descent().roundToInt()
            val totalHeight = span.drawable?.let {
                it.bounds.height()
            } ?: span.fallbackHeight

            // Values are baseline-relative, with negatives above it. Example: ascent -20, descent
            // 5, height 30 and CENTER give top (-20+5+30)/2 = 7 and bottom 7-30 = -23.
            val top = when (span.alignment) {
                VerticalAlignment.BASELINE -> 0
                VerticalAlignment.TOP -> ascent + totalHeight
                VerticalAlignment.CENTER -> (ascent + descent + totalHeight) / 2
                VerticalAlignment.BOTTOM -> descent
            }
            val bottom = top - totalHeight

            fm.apply {
                val existingTop = fm.top
                val existingBaseline = fm.ascent
                val existingBottom = fm.bottom - fm.descent

                // The metrics can only grow. ascent takes the higher of the image edge and the
                // current ascent, and descent takes the lower. top and bottom keep their previous
                // distance from ascent and descent.
                fm.ascent = min(bottom, existingBaseline)
                fm.descent = max(top, fm.descent)
                this.top = fm.ascent + (existingTop - existingBaseline)
                fm.bottom = fm.descent + existingBottom
            }
        }
        span.drawable?.apply {
            totalWidth = bounds.width()
        }
        // Without a drawable the width stays fallbackWidth.
        return totalWidth
    }
}
