/*
 * Top-level resolve reply; a missing "Answer" list stays null.
 */
package guru.core.dynamiclinks.data.api.dns

import com.google.gson.annotations.SerializedName

data class IpResponse(
    @SerializedName("Answer") val answer: List<Answer>? = null,
)
