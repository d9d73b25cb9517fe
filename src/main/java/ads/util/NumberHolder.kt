package ads.util

// Both values always start at 1; the argument is not read.
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class NumberHolder<T : Number>(mask: Int) {
    /**
     * The stored value is an Int whatever T is, so read it through Number methods.
     */
    var current: T = 1 as T
    val fallback: T = 1 as T
}
