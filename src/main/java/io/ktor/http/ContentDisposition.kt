/*
 * A Content-Disposition header value made of a disposition type and its parameters. Two values are
 * equal only when both parts match, and the companion object holds shared instances for common
 * types.
 */
package io.ktor.http

class ContentDisposition(disposition: String, parameters: List<HeaderValueParam>) :
    ParameterizedHeader(disposition, parameters) {

    constructor(disposition: String) : this(disposition, emptyList())

    override fun equals(other: Any?): Boolean =
        other is ContentDisposition && content == other.content && parameters == other.parameters

    /**
     * Combines the hashes of content and parameters with multiplier 31, the same fields equals
     * compares.
     */
    override fun hashCode(): Int = content.hashCode() * 31 + parameters.hashCode()

    companion object {
        val DEFAULT_VALUE = ContentDisposition("file")
        val MIXED_VALUE = ContentDisposition("mixed")
        val ATTACHMENT_VALUE = ContentDisposition("attachment")
        val INLINE_VALUE = ContentDisposition("inline")
    }
}
