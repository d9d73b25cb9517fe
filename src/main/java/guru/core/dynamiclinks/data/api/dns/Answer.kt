package guru.core.dynamiclinks.data.api.dns

import com.google.gson.annotations.SerializedName

/**
 * One record of a DNS resolve answer
 */
data class Answer(
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("TTL") val ttl: Int? = null,
    @SerializedName("data") val data: String? = null,
)
