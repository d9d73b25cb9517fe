/*
 * Gson-mapped holder for a nullable short_url string; equality and hash depend only on that field,
 * so two responses with null URLs are equal and hash to zero.
 */
package app.deeplink2

import com.google.gson.annotations.SerializedName

class ShortUrlResponse {
    @SerializedName("short_url")
    val shortUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShortUrlResponse) return false

        if (shortUrl != other.shortUrl) return false

        return true
    }

    override fun hashCode(): Int {
        return shortUrl?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ShortUrlResponse(shortUrl=$shortUrl)"
    }
}
