/*
 * Represents a client-side bidder identifier as a closed set of named instances, with a Gson type
 * adapter that maps a JSON string to one of them. Only the companion calls the private
 * constructor, which currently gives just Facebook. Equality and hashing go by name alone, so
 * copies restored through Java serialization still compare equal to the constant.
 */
package guru.ads.fusion.clientbidding

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable

@JsonAdapter(ClientBidderId.ClientBidderIdTypeAdapter::class)
@Keep
class ClientBidderId private constructor(val name: String) : Serializable {

    @Keep
    class ClientBidderIdTypeAdapter : TypeAdapter<ClientBidderId?>() {
        override fun write(
            out: JsonWriter,
            value: ClientBidderId?,
        ) {
            if (value == null) {
                out.nullValue()
            } else {
                out.value(value.name)
            }
        }

        override fun read(`in`: JsonReader): ClientBidderId? {
            if (`in`.peek() == JsonToken.NULL) {
                `in`.nextNull()
                return null
            }
            // The input is uppercased before matching, so "fb" or "Fb" resolves to Facebook, and
            // any other string throws instead of producing a new id.
            val name = `in`.nextString().uppercase()
            return if (name == Facebook.name) {
                Facebook
            } else {
                throw IllegalArgumentException("unsupported ClientBidderId")
            }
        }
    }

    companion object {
        @JvmStatic
        val Facebook = ClientBidderId("FB")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != ClientBidderId::class.java) {
            return false
        }
        other as ClientBidderId
        return name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }
}
