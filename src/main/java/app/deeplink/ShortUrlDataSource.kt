/*
 * Declares the short-link calls: making a short URL from ordered parameters, and resolving a short
 * URL to its deep link.
 */
package app.deeplink

import app.deeplink2.DeepLinkResponse
import app.deeplink2.Response2
import app.deeplink2.ShortUrlResponse
import io.reactivex.Single

/**
 * 短链数据源
 */
interface ShortUrlDataSource {
    fun generateShortUrl(parameters: LinkedHashMap<String, Any?>): Single<Response2<ShortUrlResponse>>

    fun getDeepLink(shortUrl: String): Single<Response2<DeepLinkResponse>>
}
