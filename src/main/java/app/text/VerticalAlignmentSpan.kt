/*
 * Shifts the baseline of spanned text so it sits at the top, center or bottom of each line it
 * covers. During drawing, drawBackground queues each overlapped line's top and bottom offsets
 * relative to the baseline. updateDrawState later takes one queued entry per call, in FIFO order,
 * and adjusts baselineShift from the font metrics. The needsClear flag discards leftover entries
 * at the first drawBackground after any updateDrawState. Offset arrays are recycled through a
 * shared pool.
 */
package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.LineBackgroundSpan

import androidx.annotation.Px
import androidx.core.util.Pools

import com.yandex.div.core.view2.spannable.TextVerticalAlignment

import java.util.LinkedList


/**
 * Span, который с помощью [LineBackgroundSpan] определяет высоту строки при вертикальном
 * выравнивании текста и изменяет базовую линию в [updateDrawState].
 *
 * @param textSize  размер шрифта в пикселях
 * @param alignment выравнивание: верх, центр или низ
 */
class VerticalAlignmentSpan(
    @Px
    private val textSize: Int,
    private val alignment: TextVerticalAlignment,
    private val layoutProvider: LayoutProvider,
) : CharacterStyle(), LineBackgroundSpan {

    private var needsClear = false
    private val fontMetrics = Paint.FontMetricsInt()

    private val lines = LinkedList<IntArray>()

    override fun drawBackground(
        canvas: Canvas, paint: Paint, left: Int, right: Int,
        top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int,
        end: Int, lineNumber: Int
    ) {
        if (needsClear) {
            lines.clear()
        }
        needsClear = false

        val spanned = text as? Spanned ?: return
        val spanStart = spanned.getSpanStart(this)
        val spanEnd = spanned.getSpanEnd(this)
        // The line overlaps the span when the line starts no later than the span ends and ends no
        // earlier than the span starts.
        val startsEarliest = start <= spanEnd
        val endsLatest = spanStart <= end

        if (startsEarliest && endsLatest) {
            val layout = layoutProvider.get()

            val lineSpacingInPixels = if (lineNumber == layout.lineCount - 1) {
                0
            } else {
                layout.spacingAdd.toInt()
            }
            val rect = rectPool.acquire() ?: IntArray(2)
            rect[0] = top - baseline
            // For example, with top 40, baseline 70, bottom 85 and spacingAdd 5, the entry is
            // [-30, 10].
            rect[1] = bottom - baseline - lineSpacingInPixels
            lines.add(rect)
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        needsClear = true

        if (lines.isEmpty()) {
            return
        }

        val line = lines.remove()
        val lineTop = line[0]
        val lineBottom = line[1]
        rectPool.release(line)

        // A non-positive textSize keeps the paint's current size.
        if (textSize > 0) {
            paint.textSize = textSize.toFloat()
        }
        paint.getFontMetricsInt(fontMetrics)

        when (alignment) {
            TextVerticalAlignment.TOP -> {
                paint.baselineShift += lineTop - fontMetrics.ascent
            }
            TextVerticalAlignment.CENTER -> {
                // For example, line [-30, 10] with ascent -24 and descent 6 gives -10 - (-9), so
                // the shift changes by -1.
                paint.baselineShift += (lineTop + lineBottom) / 2 -
                        (fontMetrics.ascent + fontMetrics.descent) / 2
            }
            TextVerticalAlignment.BOTTOM -> {
                paint.baselineShift += lineBottom - fontMetrics.descent
            }
            else -> Unit
        }
    }

    companion object {
        /**
         * Shared by all instances and retaining up to 16 arrays; acquire returns null when the
         * pool is empty.
         */
        private val rectPool = Pools.SimplePool<IntArray>(16)
    }
}
