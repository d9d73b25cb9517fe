/*
 * Resolves hostnames for OkHttp with the system resolver first and, only when that throws
 * UnknownHostException, asks a remote resolve API and turns its A-record answers into IPv4
 * addresses.
 */
package guru.core.dynamiclinks.data.api.dns

import android.content.Context
import app.deeplink.DeepLinkNetwork
import java.net.InetAddress
import java.net.UnknownHostException
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import okhttp3.Dns

/**
 * Use the fallback when DNS lookup fails to resolve the host
 */
class CustomDns(val context: Context) : Dns {

    /**
     * Lookup IP for domain via the Google DNS resolve API
     */
    fun lookupByGoogleDns(hostname: String): List<InetAddress> {
        // The API object is created once and cached on DeepLinkNetwork; the lock stops concurrent
        // lookups from each creating one.
        val api = synchronized(DeepLinkNetwork) {
            DeepLinkNetwork.dnsApi ?: DeepLinkNetwork.createDnsApi(context).also { DeepLinkNetwork.dnsApi = it }
        }
        // runBlocking makes the suspend call synchronous because lookup must return directly, so
        // the calling thread blocks.
        val ipList = runBlocking(EmptyCoroutineContext) {
            // keep A records only
            api.resolve(hostname).answer?.toMutableList()?.filter { it.type == 1 }?.mapNotNull { it.data }
        }
        if (ipList.isNullOrEmpty()) throw UnknownHostException("Broken Google dns lookup of $hostname")
        else return ipList.map { ip ->
            InetAddress.getByAddress(ip.split(".").map { it.toInt().toByte() }.toByteArray())
        }
    }

    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            // Default DNS lookup
            Dns.SYSTEM.lookup(hostname)
        } catch (e: UnknownHostException) {
            try {
                lookupByGoogleDns(hostname)
            } catch (e: UnknownHostException) {
                // Both failures surface as one UnknownHostException, which OkHttp treats as an
                // ordinary resolution failure.
                throw UnknownHostException("Broken remote config lookup of $hostname")

            }
        }

    }
}
