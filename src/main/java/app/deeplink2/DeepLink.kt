/*
 * Wraps a link Uri and exposes it as a one-entry map under "link".
 */
package app.deeplink2

import android.net.Uri

class DeepLink(val link : Uri) {
    fun toMap(): Map<String, Any?> = mapOf("link" to link.toString())

    override fun toString(): String {
        return "DeepLink(link='$link')"
    }
}
