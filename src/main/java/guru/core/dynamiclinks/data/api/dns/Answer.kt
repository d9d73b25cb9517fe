package guru.core.dynamiclinks.data.api.dns

import ga.c

/**
 * One record of a DNS resolve answer
 */
data class Answer(
    @c("name") val name: String? = null,
    @c("type") val type: Int? = null,
    @c("TTL") val ttl: Int? = null,
    @c("data") val data: String? = null,
)
