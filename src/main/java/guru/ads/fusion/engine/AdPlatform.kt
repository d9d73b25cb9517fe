/*
 * Defines a closed set of ad platforms as named singletons, and Gson reads and writes each one as
 * its name string. Because the constructor is private, a platform read from JSON resolves through
 * fromName to one of the companion objects, and an unrecognised name becomes null after an error
 * is logged. Equality and hashing go by name alone.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.gson.annotations.JsonAdapter
import guru.ads.fusion.utils.log.Logger
import java.io.Serializable
import java.util.Locale

@Keep
@JsonAdapter(AdPlatform.AdPlatformTypeAdapter::class)
class AdPlatform private constructor(val name: String) : Serializable {

    /**
     * The class is final, so the class check rejects null and other types, and any two AdPlatform
     * objects with the same name count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other?.javaClass != AdPlatform::class.java) {
            return false
        }

        val that = other as AdPlatform
        return this.name == that.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }

    companion object {
        @JvmStatic
        val AdMob = AdPlatform("ADMOB")
        @JvmStatic
        val Amazon = AdPlatform("AMZ")
        @JvmStatic
        val Facebook = AdPlatform("FB")
        @JvmStatic
        val TradPlus = AdPlatform("TP")
        @JvmStatic
        val IronSource = AdPlatform("ULP")
        @JvmStatic
        val MAX = AdPlatform("MAX")
        @JvmStatic
        val Pangle = AdPlatform("PANGLE")
        @JvmStatic
        val Invalid = AdPlatform("INVALID")
        @JvmStatic
        val Test = AdPlatform("TEST")
        @JvmStatic
        val Mock = AdPlatform("MOCK")
        @JvmStatic
        val Fusion = AdPlatform("FUSION")
        @JvmStatic
        val FusionBidding = AdPlatform("FUSION_BIDDING")

        /**
         * Resolves a platform from its name, ignoring case; returns null if the name is not supported.
         */
        fun fromName(name: String): AdPlatform? {
            // Uppercasing with Locale.ROOT keeps matching independent of the device locale, so
            // "admob" and "AdMob" both give AdMob.
            return when(name.uppercase(Locale.ROOT)) {
                AdMob.name -> AdMob
                Amazon.name -> Amazon
                Facebook.name -> Facebook
                // TradPlus is not resolved by name.
                IronSource.name -> IronSource
                MAX.name -> MAX
                Pangle.name -> Pangle
                Test.name -> Test
                Mock.name -> Mock
                FusionBidding.name -> FusionBidding
                else -> {
                    // INVALID and FUSION also end up here and resolve to null, as does any unknown
                    // text.
                    Logger.error("AdPlatform", "unsupported platform $name", null)
                    return null
                }
            }
        }
    }

    @Keep
    class AdPlatformTypeAdapter : TypeAdapter<AdPlatform>() {
        override fun read(`in`: JsonReader): AdPlatform? {
            // A JSON null is consumed so the reader moves past it, and it yields a null platform.
            return if (`in`.peek() == JsonToken.NULL) {
                `in`.nextNull()
                null
            } else {
                // Any failure, such as an object or array token where a string is expected, is
                // logged and becomes null rather than aborting the surrounding parse.
                try {
                    fromName(`in`.nextString())
                } catch (e: Throwable) {
                    Logger.error("AdPlatform", "unsupported platform", e)
                    null
                }
            }
        }

        override fun write(out: JsonWriter, value: AdPlatform?) {
            if (value == null) {
                out.nullValue()
            } else {
                // Writes the short name, for example "ADMOB", which read maps back to the same
                // companion object.
                out.value(value.name)
            }
        }
    }
}
