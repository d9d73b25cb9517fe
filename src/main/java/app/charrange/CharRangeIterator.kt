package app.charrange

import kotlin.collections.CharIterator

internal class CharRangeIterator(firstValue: Char, lastValue: Char, private val step: Int) : CharIterator() {
	private val last = lastValue.toInt()
	
	/**
	 * The range is non-empty when firstValue is not past lastValue in the step's direction; for
	 * 'c' to 'a' with step 1 hasNext starts false.
	 */
	private var hasNext: Boolean = if (step > 0) firstValue.compareTo(lastValue) <= 0 else firstValue.compareTo(lastValue) >= 0
	private var next = if (hasNext) firstValue.toInt() else last
	
	override fun hasNext(): Boolean = hasNext
	
	override fun nextChar(): Char {
		val value = next
		// Iteration ends on reaching last: 'a' to 'c' step 1 yields a, b, c. On an empty range,
		// next already equals last, so nextChar throws.
		if (value == last) {
			if (!hasNext) throw NoSuchElementException()
			hasNext = false
		} else {
			next += step
		}
		return value.toChar()
	}
}
