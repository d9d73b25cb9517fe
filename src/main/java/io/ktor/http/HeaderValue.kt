/*
 * Pairs a header value with its parameters. Construction looks for the first parameter named "q"
 * and tries to parse its value as a number.
 */
package io.ktor.http

data class HeaderValue(
    val value: String,
    val params: List<HeaderValueParam>
) {
    constructor(value: String) : this(value, emptyList())

    init {
        params.firstOrNull { param -> param.name == "q" }?.let {
            val qValue = it.value
            if (qValue != null) {
                // The result is not used.
                qValue.toDoubleOrNull()
            }
        }
    }
}
