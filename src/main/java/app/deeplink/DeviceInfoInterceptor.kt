/*
 * Adds configured headers and an X-DEVICE-INFO header to each request, forwards it, and times the
 * round trip to lower DeepLinkNetwork.minLatency. A successful body is read fully and re-wrapped,
 * and other statuses go through toErrorResponse. Any exception becomes a synthetic status-1
 * response with a JSON error body, so callers do not see it thrown.
 */
package app.deeplink

import ads.config.AdSdkConfig
import android.os.SystemClock
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 设备信息头拦截器（使用 AdSdkConfig）
 */
class DeviceInfoInterceptor : Interceptor {

    @Throws(UnsupportedEncodingException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val startTime = android.os.SystemClock.elapsedRealtime()
        val requestBuilder = originalRequest.newBuilder()
        // addHeader appends, so a name already on the request ends up with two values.
        AdSdkConfig.getHeaders().forEach { (k, v) ->
            requestBuilder.addHeader(k, v)
        }
        // 拼装 X-DEVICE-INFO（从 defaultParams 读取）
        val defaultParams = AdSdkConfig.defaultParams.value.orEmpty()
        // Each entry becomes key=URL-encoded value, joined by ";". For example, {os: "a b", v:
        // null} gives "os=a+b;v=". An empty map gives an empty header.
        val deviceInfo = defaultParams.entries.map { (k, v) ->
            "$k=${if (Charset.isSupported("UTF-8")) URLEncoder.encode(v.orEmpty(), "UTF-8") else URLEncoder.encode(v.orEmpty())}"
        }.joinToString(";")
        requestBuilder.addHeader("X-DEVICE-INFO", deviceInfo)
        val request = requestBuilder.build()
        try {
            val response = chain.proceed(request)
            val localTime = android.os.SystemClock.elapsedRealtime()
            // Half the elapsed time is used as a one-way estimate. For example, 120 ms elapsed
            // gives a cost of 60.
            val cost = (localTime - startTime) / 2
            val headers = response.headers
            // The lock is shared with every instance, and minLatency only ever decreases, and only
            // when the response has a parsable Date header.
            synchronized(DeepLinkNetwork) {
                if (cost < DeepLinkNetwork.minLatency) {
                    headers.getDate("Date")?.let {
                        val netTime = it.time
                        val frequency = SystemClock.elapsedRealtime()
                        DeepLinkNetwork.minLatency = cost
                    }
                }
            }
            return if (response.isSuccessful) {
                // string() consumes and closes the network body. The text is re-wrapped with the
                // same content type so the returned body can still be read.
                val bytes = response.body?.string()
                val body = bytes?.toResponseBody(response.body?.contentType())
                response.newBuilder().body(body).build()
            } else {
                with(DeepLinkNetwork) { response.toErrorResponse() }
            }
        } catch (e: Exception) {
            val contentJson = """
        |{"code": -1, "msg": "${e.message}", "data": null}
      """.trimMargin()

            return Response.Builder()
                .code(1)
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .message("${e.message}")
                .body(contentJson.toResponseBody())
                .build()
        }
    }
}
