/*
 * Base for header values made of main content plus parameters. toString renders them as content;
 * name=value pairs. needsQuoting decides per value whether to wrap it, and quote does the wrapping
 * with escapes.
 */
package io.ktor.http

abstract class ParameterizedHeader(
    val content: String,
    val parameters: List<HeaderValueParam>
) {
    fun getParameter(name: String): String? {
        // Name match ignores case and the first match wins. Gives null when no parameter has that
        // name.
        return parameters.firstOrNull { it.name.equals(name, ignoreCase = true) }?.value
    }


    final override fun toString(): String {
        // With no parameters the output is the bare content, with no trailing separator.
        if (parameters.isEmpty()) {
            return content
        }
        return StringBuilder(content).apply {
            for (param in parameters) {
                append("; ")
                append(param.name)
                append("=")
                val value = param.value
                // For example, content attachment with an empty filename value renders as
                // attachment; filename="".
                if (needsQuoting(value)) {
                    append(quote(value))
                } else {
                    append(value)
                }
            }
        }.toString()
    }

    // A value already in quotes with only escaped inner quotes is kept as it is.
    private fun needsQuoting(value: String): Boolean {
        // An empty value is always quoted, so it appears as "" and not as nothing.
        if (value.isEmpty()) {
            return true
        }

        // A value that starts and ends with a quote is checked for unescaped inner quotes before
        // any quoting is decided.
        if (value.length >= 2 && value[0] == '"' && value.last() == '"') {
            var index = 1
            do {
                val quoteIndex = value.indexOf('"', index)
                // Reaching the closing quote means no unescaped inner quote was found.
                if (quoteIndex == value.lastIndex) {
                    break
                }
                // An odd number of preceding backslashes escapes the quote.
                var slashes = 0
                var i = quoteIndex - 1
                // Always stops at index 0 at the latest, because value[0] is a quote.
                while (value[i] == '\\') {
                    slashes++
                    i--
                }
                // An even count means this inner quote is unescaped, so the value is treated like
                // an unquoted one. For "a\"b" there is one backslash, so the scan moves on.
                if (slashes % 2 == 0) {
                    return containsSeparator(value)
                }
                index = quoteIndex + 1
            } while (index < value.length)
            // The value is already well-formed quoted text and is output unchanged.
            return false
        } else {
            return containsSeparator(value)
        }
    }

    private fun containsSeparator(value: String): Boolean {
        return value.any { it in HeaderSeparators }
    }

    /**
     * Escapes backslash, quote, CR, LF and tab. For example, a"b becomes "a\"b".
     */
    private fun quote(value: String): String {
        return buildString {
            append('"')
            value.forEach { ch ->
                when (ch) {
                    '\\' -> append("\\\\")
                    '"' -> append("\\\"")
                    '\r' -> append("\\r")
                    '\n' -> append("\\n")
                    '\t' -> append("\\t")
                    else -> append(ch)
                }
            }
            append('"')
        }
    }
}
