/*
 * Returns the b of c's first element, or -1 when c is empty.
 */
package div.utils

import com.yandex.div2.DivData

internal fun DivData.getFirstId(): Long {
    return if (c.isNotEmpty()) c[0].b else -1L
}
