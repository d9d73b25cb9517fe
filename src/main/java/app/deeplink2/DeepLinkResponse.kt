/*
 * Gson-mapped holder for a nullable deep_link string; equality and hash depend only on that field,
 * so two responses with null links are equal and hash to zero.
 */
package app.deeplink2

import com.google.gson.annotations.SerializedName

class DeepLinkResponse {
    @SerializedName("deep_link")
    val deepLink: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepLinkResponse) return false

        if (deepLink != other.deepLink) return false

        return true
    }

    override fun hashCode(): Int {
        return deepLink?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DeepLinkResponse(deepLink=$deepLink)"
    }
}
