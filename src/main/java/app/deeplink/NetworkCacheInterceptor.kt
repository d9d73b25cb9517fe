/*
 * Forwards each request and, when the response has no Cache-Control header, sets one based on
 * current connectivity. Exceptions from the rest of the chain become a status-1 response with a
 * JSON error body.
 */
package app.deeplink

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class NetworkCacheInterceptor(
  private val context: Context?
) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    return try {
      val response = chain.proceed(chain.request())
      if (response.headers.names()?.contains("Cache-Control") == true) {
        // 服务端已设置缓存头，直接透传
        response.newBuilder().build()
      } else {
        // 有网络时缓存5分钟，无网络时只用缓存
        val cacheControl = if (isNetworkConnected()) "public, max-age=300"
        else "public, only-if-cached, max-stale=2419200"
        // max-age=300 is five minutes; max-stale=2419200 seconds is 28 days.
        response.newBuilder()
          .header("Cache-Control", cacheControl)
          .build()
      }
    } catch (e: Exception) {
      val contentJson = """
        |{"code": -1, "msg": "${e.message}", "data": null}
      """.trimMargin()

      Response.Builder()
        .code(1)
        .request(chain.request())
        .protocol(Protocol.HTTP_1_1)
        .message("${e.message}")
        .body(contentJson.toResponseBody())
        .build()
    }
  }

  /** 判断当前是否有 WiFi、蜂窝或以太网连接 */
  private fun isNetworkConnected(): Boolean {
    // A null context or a missing connectivity service counts as offline.
    val cm =
      context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return false

    val network = cm.activeNetwork ?: return false
    val capabilities = cm.getNetworkCapabilities(network) ?: return false

    // Only Wi-Fi, cellular and Ethernet count, so a network using another transport alone is
    // treated as offline.
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
  }
}
