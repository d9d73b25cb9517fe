/*
 * Wraps a short link Uri and exposes it as a one-entry map under "shortLink".
 */
package app.deeplink2

import android.net.Uri

class ShortDynamicLink(val shortLink: Uri) {
    fun toMap(): Map<String, Any?> = mapOf("shortLink" to shortLink.toString())

    override fun toString(): String {
        return "ShortDynamicLink(shortLink=$shortLink)"
    }
}
