package guru.core.dynamiclinks.data.api.dns

import ga.c

/**
 * A null answer counts as no records in CustomDns lookups.
 */
data class IpResponse(
    @c("Answer") val answer: List<Answer>? = null,
)
