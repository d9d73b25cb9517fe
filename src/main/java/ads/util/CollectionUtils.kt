/*
 * Returns true when each given list is null or empty, and also when no lists are given.
 */
package ads.util

object CollectionUtils {
    @JvmStatic
    fun areAllEmpty(vararg items: List<*>?): Boolean = items.none { it?.isNotEmpty() == true }
}
