/*
 * A single name=value header parameter whose equality ignores case in both fields.
 */
package io.ktor.http

import java.util.Locale

data class HeaderValueParam(val name: String, val value: String) {

    // Name and value are compared ignoring case.
    override fun equals(other: Any?): Boolean =
        other is HeaderValueParam &&
            other.name.equals(name, ignoreCase = true) &&
            other.value.equals(value, ignoreCase = true)

    override fun hashCode(): Int {
        // Hashes the lowercased name and value, so parameters that equals treats as the same, such
        // as "Q=A" and "q=a", get the same hash.
        var result = name.lowercase(Locale.ROOT).hashCode()
        result += 31 * result + value.lowercase(Locale.ROOT).hashCode()
        return result
    }

    override fun toString(): String = "HeaderValueParam(name=$name, value=$value, escapeValue=false)"
}
