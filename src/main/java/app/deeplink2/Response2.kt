/*
 * Generic Gson envelope holding a code, a message and a nullable data payload of type R. Equality
 * checks against Response2<*>, so code, message and data are compared whatever R is.
 */
package app.deeplink2

import com.google.gson.annotations.SerializedName

class Response2<R>(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String = ""
) {
    @SerializedName("data")
    val data: R? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response2<*>) return false

        if (code != other.code) return false
        if (message != other.message) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // Usual 31-multiplier hash over code, then message, then data, with null data adding 0.
        var result = code.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Response(code=$code, message=$message, data=$data)"
    }
}
