package app.deeplink

import android.content.Context
import guru.core.dynamiclinks.data.api.dns.DnsApi
import guru.core.dynamiclinks.data.api.dns.FallbackDns
import guru.core.dynamiclinks.data.api.logging.Level
import java.util.concurrent.TimeUnit
import logging.LoggingInterceptor
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import util.JsonHolder

object DeepLinkNetwork {

  /** debug 模式开关 */
  var debugMode: Boolean = false

  @Volatile
  var repository: app.deeplink.ShortUrlRepository? = null

  /**
   * Under the lock, an existing repository's api is reused; otherwise a new client and Retrofit
   * instance are built.
   */
  fun getApi(context: Context): app.deeplink.ShortUrlApi {
    synchronized(this) {
      return repository?.api ?: createApi(context)
    }
  }

  @Volatile
  var dnsApi: DnsApi? = null

  private fun createApi(context: Context): app.deeplink.ShortUrlApi {
    val baseUrl = if (debugMode) "https://test.dynamiclinks.example"
    else "https://dynamiclinks.example"
    // Interceptors run in the order added: validation comes first, so a missing app ID, device ID
    // or secret key stops the call before device headers are added; logging is added last and only
    // in debug mode.
    val retrofit = Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(
        OkHttpClient.Builder()
          .dispatcher(
            Dispatcher().apply {
              // At most 128 concurrent calls overall and 10 per host.
              maxRequests = 128
              maxRequestsPerHost = 10
            }
          )
          .dns(FallbackDns(context))
          .connectTimeout(20, TimeUnit.SECONDS)
          .readTimeout(30, TimeUnit.SECONDS)
          .writeTimeout(30, TimeUnit.SECONDS)
          .addInterceptor(RequestValidationInterceptor())
          .addInterceptor(NetworkCacheInterceptor(context))
          .addInterceptor(DeviceInfoInterceptor())
          .apply {
            if (debugMode) addInterceptor(createLoggingInterceptor())
          }
          .build()
      )
      .addConverterFactory(
        GsonConverterFactory.create(JsonHolder.gson.value)
      )
      .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
      .build()

    return retrofit.create(app.deeplink.ShortUrlApi::class.java)
  }

  // ─── DnsApi ───

  fun createDnsApi(context: Context): DnsApi {
    // The DNS client always logs and has neither validation nor device headers.
    return Retrofit.Builder()
      .baseUrl("https://dns.google.com/")
      .client(
        OkHttpClient.Builder()
          .addInterceptor(NetworkCacheInterceptor(context))
          .apply { addInterceptor(createLoggingInterceptor()) }
          .build()
      )
      .addConverterFactory(
        GsonConverterFactory.create(JsonHolder.gson.value)
      )
      .build()
      .create(DnsApi::class.java)
  }

  /**
   * Smallest half round trip seen so far; it starts at Long.MAX_VALUE so the first measurement
   * with a Date header replaces it.
   */
  var minLatency: Long = Long.MAX_VALUE

  // ─── Interceptors ───

  private fun createLoggingInterceptor(): LoggingInterceptor = LoggingInterceptor(
    LoggingInterceptor.Builder()
      .apply {
        level = Level.BASIC
        logType = 4
        requestTag = "DynamicLinksRequest"
        responseTag = "DynamicLinksResponse"
      }
  )

  /**
   * Keeps the original status code and message in the JSON body, closes the original response, and
   * reports code 1 instead.
   */
  fun Response.toErrorResponse(): Response {
    val contentJson = """
      |{"code": ${code}, "msg": "$message", "data": null}
    """.trimMargin()
    close()
    return newBuilder()
      .code(1)
      .body(contentJson.toResponseBody())
      .build()
  }
}
