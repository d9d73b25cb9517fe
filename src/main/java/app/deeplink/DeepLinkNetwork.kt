/*
 * Builds a Retrofit client for a short-link service and turns its Rx Single results into Play
 * Services Tasks. getInstance must run first, because both task methods pass the lateinit context
 * to getApi, and reading it unset throws. getApi creates the API once under the object lock and
 * stores it in repository, which the task methods then use. The client adds validation,
 * cache-header and device-info interceptors in that order, plus logging in debug mode. Non-2xx
 * answers are rewritten by toErrorResponse.
 */
package app.deeplink

import ad.strategy.GsonHolder
import android.content.Context
import android.net.Uri
import android.util.Log
import app.deeplink2.DeepLink
import app.deeplink2.ShortDynamicLink
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import guru.core.dynamiclinks.data.api.dns.DnsApi
import guru.core.dynamiclinks.data.api.dns.CustomDns
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object DeepLinkNetwork {

  /** debug 模式开关 */
  var debugMode: Boolean = false

  /**
   * Written only by getApi while holding the object lock; the task methods rely on calling getApi
   * just before their non-null assertion.
   */
  @Volatile
  var repository: app.deeplink.ShortUrlRepository? = null

  private lateinit var context: Context

  fun getInstance(context: Context): DeepLinkNetwork {
    // Stores the application context rather than the caller's, so an Activity passed in is not
    // kept alive by this singleton.
    this.context = context.applicationContext
    return this
  }

  /**
   * Under the lock, an existing repository's api is reused; otherwise a new client and Retrofit
   * instance are built and kept in a new repository.
   */
  fun getApi(context: Context): app.deeplink.ShortUrlApi {
    synchronized(this) {
      // apply sets api before also publishes the repository, so a reader never sees a repository
      // whose lateinit api is unset.
      return repository?.api ?: createApi(context).also { repository = ShortUrlRepository().apply { api = it } }
    }
  }

  /** Resolves a short link: the task fails when the service answers no deep link for it. */
  fun getDynamicLinkFromAppLink(appLink: String): Task<DeepLink?> {
    val source = TaskCompletionSource<DeepLink?>()
    // Called only for its side effect of making sure repository is set before the assertion below.
    getApi(context)
    repository!!.getDeepLink(appLink).subscribe({ result ->
      val deepLink = result.data?.deepLink?.let { Uri.parse(it) }
      // A nonzero code wins even when a link is present. For example, code 5 with a valid link
      // still fails with the service's message.
      if (result.code != 0 || deepLink == null) {
        source.setException(Exception(if (result.code != 0) result.message else "response deeplink is empty"))
      } else {
        source.setResult(DeepLink(deepLink))
      }
    }, { source.setException(Exception(it.message, it)) })
    return source.task
  }

  /** Asks the service for a short link to [link]. */
  fun buildShortDynamicLink(link: String): Task<ShortDynamicLink> {
    val source = TaskCompletionSource<ShortDynamicLink>()
    getApi(context)
    // ts is the current epoch millis. The LinkedHashMap keeps deep_link before ts when the
    // repository signs and serializes it.
    val parameters = linkedMapOf<String, Any?>("deep_link" to link, "ts" to System.currentTimeMillis())
    repository!!.generateShortUrl(parameters).subscribe({ result ->
      val shortUrl = result.data?.shortUrl
      // isNullOrBlank treats a whitespace-only short URL the same as a missing one.
      if (result.code != 0 || shortUrl.isNullOrBlank()) {
        source.setException(Exception(if (result.code != 0) result.message else "response short url is empty"))
      } else {
        source.setResult(ShortDynamicLink(Uri.parse(shortUrl)))
      }
    }, { source.setException(Exception(it.message, it)) })
    return source.task
  }

  @Volatile
  var dnsApi: DnsApi? = null

  /**
   * debugMode is read only here, so changing it after the first getApi call changes neither the
   * base URL nor logging.
   */
  private fun createApi(context: Context): app.deeplink.ShortUrlApi {
    // Settings name the service; the defaults are the service's own hosts.
    val baseUrl = if (debugMode) System.getProperty("dynamiclink.testBaseUrl", "https://test.dynamiclinks.example")
    else System.getProperty("dynamiclink.baseUrl", "https://dynamiclinks.example")
    val retrofit = Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(
        OkHttpClient.Builder()
          .dispatcher(
            Dispatcher().apply {
              // Allows at most 128 requests in flight overall and 10 per host; further calls wait
              // in the dispatcher queue.
              maxRequests = 128
              maxRequestsPerHost = 10
            }
          )
          .dns(CustomDns(context))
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
        GsonConverterFactory.create(GsonHolder.gson)
      )
      .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
      .build()

    return retrofit.create(app.deeplink.ShortUrlApi::class.java)
  }

  // ─── DnsApi ───

  fun createDnsApi(context: Context): DnsApi {
    // Each call builds a separate client with only the cache and logging interceptors, and logging
    // is always on. No validation or device headers are added.
    return Retrofit.Builder()
      .baseUrl(System.getProperty("dynamiclink.dnsUrl", "https://dns.google.com/"))
      .client(
        OkHttpClient.Builder()
          .addInterceptor(NetworkCacheInterceptor(context))
          .apply { addInterceptor(createLoggingInterceptor()) }
          .build()
      )
      .addConverterFactory(
        GsonConverterFactory.create(GsonHolder.gson)
      )
      .build()
      .create(DnsApi::class.java)
  }

  /**
   * Holds the smallest half round-trip time seen so far, in milliseconds. DeviceInfoInterceptor
   * updates it under the DeepLinkNetwork lock. Starting at Long.MAX_VALUE means the first response
   * with a Date header always sets it.
   */
  var minLatency: Long = Long.MAX_VALUE

  // ─── Interceptors ───

  private fun createLoggingInterceptor(): HttpLoggingInterceptor =
    HttpLoggingInterceptor { Log.i("DynamicLinksRequest", it) }.apply { level = HttpLoggingInterceptor.Level.BASIC }

  /**
   * Turns a failed response into one with status 1 and a JSON body carrying the HTTP status and
   * message. For example, 404 "Not Found" gives {"code": 404, "msg": "Not Found", "data": null}.
   * Because it is declared inside the object, callers need with(DeepLinkNetwork).
   */
  fun Response.toErrorResponse(): Response {
    val contentJson = """
      |{"code": ${code}, "msg": "$message", "data": null}
    """.trimMargin()
    // Releases the original body, which the builder below replaces.
    close()
    return newBuilder()
      .code(1)
      .body(contentJson.toResponseBody())
      .build()
  }
}
