/*
 * Signs each request and forwards it to ShortUrlApi, returning the API's Single unchanged. api
 * must be assigned before either call, as DeepLinkNetwork.getApi does.
 */
package app.deeplink

import app.deeplink2.DeepLinkResponse
import app.deeplink2.Response2
import app.deeplink2.ShortUrlResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import ad.strategy.GsonHolder
import io.reactivex.Single

class ShortUrlRepository : app.deeplink.ShortUrlDataSource {

    lateinit var api: app.deeplink.ShortUrlApi

    override fun generateShortUrl(parameters: LinkedHashMap<String, Any?>): Single<Response2<ShortUrlResponse>> {
        // Copies the map, so the caller's map is not changed and the signature covers only the
        // original entries, not sig.
        val payload = parameters.toMutableMap()
        payload["sig"] = SignatureUtil.sign(parameters)
        val json = GsonHolder.gson.toJson(payload)
        val body = json.toRequestBody("application/json".toMediaTypeOrNull())
        return api.generateShortUrl(body)
    }

    override fun getDeepLink(shortUrl: String): Single<Response2<DeepLinkResponse>> {
        // The same ts goes into both the signed map and the query, so the server can check the
        // signature against it.
        val ts = System.currentTimeMillis()
        val query = LinkedHashMap<String, Any?>().apply {
            put("short_url", shortUrl)
            put("ts", ts)
        }
        val sig = SignatureUtil.sign(query)
        return api.getDeepLink(shortUrl, ts, sig)
    }
}
