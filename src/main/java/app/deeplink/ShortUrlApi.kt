/*
 * Declares the service's two endpoints, each returning an Rx Single of a wrapped result.
 * generateShortUrl takes a prebuilt JSON body, and getDeepLink sends the link, timestamp and
 * signature as query parameters.
 */
package app.deeplink

/**
 * 短链 API
 */
interface ShortUrlApi {

    @retrofit2.http.POST("api/v1/shortUrl/generate")
    fun generateShortUrl(
        @retrofit2.http.Body body: okhttp3.RequestBody
    ): io.reactivex.Single<app.deeplink2.Response2<app.deeplink2.ShortUrlResponse>>

    @retrofit2.http.GET("api/v1/shortUrl/getDeepLink")
    fun getDeepLink(
        @retrofit2.http.Query("short_url") shortUrl: String,
        @retrofit2.http.Query("ts") ts: Long,
        @retrofit2.http.Query("sig") sig: String
    ): io.reactivex.Single<app.deeplink2.Response2<app.deeplink2.DeepLinkResponse>>
}
