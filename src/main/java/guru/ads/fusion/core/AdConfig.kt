/*
 * Describes one ad unit request (engine id, unit id, optional slot, retry and floor settings,
 * provider options) and turns it into a text cache key. buildCacheKey writes the fields in a fixed
 * order, replaces each null with a placeholder, and passes providerConfig through toJsonValue,
 * which calls quote for every string. Sorting map keys and capabilities makes equal contents give
 * equal keys regardless of insertion order. requireDisableAutoRetries and
 * requiredDefaultFloorPrice are not in the key.
 */
package guru.ads.fusion.core

data class AdConfig(
    val engineId: Int,
    val adUnitId: String,
    val adAmazonSlotId: String?,
    val requireDisableAutoRetries: Boolean = false,
    val requiredDefaultFloorPrice: Double? = null,
    val providerConfigKey: String? = null,
    val providerConfig: Map<String, Any?>? = null,
    val aggregatorCapabilities: Set<String>? = null
) {
    /**
     * Builds a key from the engine id, ad unit, Amazon slot, provider config key,
     * provider config and aggregator capabilities, joined with '_'.
     */
    fun buildCacheKey(): String {
        return buildString {
            append(engineId)
            append("_")
            append(adUnitId)
            append("_")
            append(adAmazonSlotId ?: "noamz")
            append("_")
            append(providerConfigKey ?: "noprovider")
            append("_")
            // Map insertion order does not change the text: {"b":1,"a":"x"} becomes {"a":"x",
            // "b":1}, since joinToString's default separator is ", ".
            append(providerConfig?.let { toJsonValue(it) } ?: "noconfig")
            append("_")
            // Sorting makes {"video","banner"} and {"banner","video"} both write banner,video.
            append(aggregatorCapabilities?.sorted()?.joinToString(",") ?: "nocapabilities")
        }
    }

    // JSON-like text; map entries with String keys only, sorted by key
    fun toJsonValue(value: Any?): String = when (value) {
        // Branch order matters: Map is checked before Iterable, numbers and booleans stay
        // unquoted, and any other type falls back to its quoted toString().
        null -> "null"
        is String -> quote(value)
        is Number, is Boolean -> value.toString()
        is Map<*, *> -> value.entries
            .filter { it.key is String }
            .sortedBy { it.key as String }
            .joinToString(prefix = "{", postfix = "}") { (k, v) -> "${quote(k as String)}:${toJsonValue(v)}" }
        is Iterable<*> -> value.joinToString(prefix = "[", postfix = "]") { toJsonValue(it) }
        is Array<*> -> value.joinToString(prefix = "[", postfix = "]") { toJsonValue(it) }
        is Set<*> -> value.map(::toJsonValue).sorted().joinToString(prefix = "[", postfix = "]")
        else -> quote(value.toString())
    }

    /**
     * Wraps text in double quotes and escapes backslash, quote and control characters the way JSON
     * string literals do.
     */
    fun quote(text: String): String {
        val sb = StringBuilder(text.length + 2)
        sb.append('"')
        for (ch in text) {
            when (ch) {
                '\\' -> sb.append("\\\\")
                '"' -> sb.append("\\\"")
                '\b' -> sb.append("\\b")
                '\u000C' -> sb.append("\\f")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                else -> {
                    if (ch.code < 0x20) {
                        sb.append("\\u").append(ch.code.toString(16).padStart(4, '0'))
                    } else {
                        sb.append(ch)
                    }
                }
            }
        }
        sb.append('"')
        return sb.toString()
    }
}
