/*
 * Retrofit interface that CustomDns uses to resolve a hostname remotely.
 */
package guru.core.dynamiclinks.data.api.dns

import retrofit2.http.GET
import retrofit2.http.Query

interface DnsApi {
    /**
     * Resolve domain to ip
     */
    @GET("resolve")
    suspend fun resolve(@Query("name") name: String): IpResponse
}
