/*
 * Fixed set of ad formats held as companion singletons behind a private constructor, each with a
 * display name and an upper-case label. Equality, hashing and toString use only the name, so two
 * AdType objects with different labels but the same name compare equal.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class AdType private constructor(val name: String, val label: String) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other?.javaClass != AdType::class.java) {
            return false
        }

        val that = other as AdType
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
        val Interstitial = AdType("Interstitial", "INTER")
        @JvmStatic
        val Native = AdType("Native", "NATIVE")
        @JvmStatic
        val Rewarded = AdType("Rewarded", "REWARDED")
        @JvmStatic
        val Banner = AdType("Banner", "BANNER")
        @JvmStatic
        val MRec = AdType("MRec", "MREC")
    }
}
