/*
 * Holds the upload settings shared by the whole process (debug flag, DNS mode, fallback addresses,
 * base host and headers) and builds the AnalyticsApi that posts event batches over OkHttp. Each
 * api gets its own client, whose resolver reads the current settings at every lookup. Each request
 * copies the headers present when it is built, so a later change applies to later uploads.
 */
package guru.core.analytics.data.api

import android.content.Context
import android.net.Uri
import io.reactivex.Single
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Builds the upload API: POST {base}/event with the JSON batch and the SDK's headers. The upload host
 * resolves through the system DNS, and through the given addresses (first, in DNS mode 1; else as fallback).
 */
object ServiceLocator {
    var debug = false
    var uploadIpAddresses: List<String>? = null
    var dnsMode = 0
    var baseUrl: String? = ""
    private var cronetEnabled = false
    private val headers = ConcurrentHashMap<String, String>()

    fun putHeader(name: String, value: String?) {
        if (value == null) headers.remove(name) else headers[name] = value
    }

    fun setCronetEnabled(enabled: Boolean) {
        cronetEnabled = enabled
    }

    private val dns = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            // The given addresses apply only when the host equals baseUrl; for any other host the
            // list is empty and resolution is plain system DNS.
            val ips = uploadIpAddresses.orEmpty().takeIf { hostname == baseUrl }.orEmpty().map { InetAddress.getByName(it) }
            if (dnsMode == 1 && ips.isNotEmpty()) return ips
            return try {
                Dns.SYSTEM.lookup(hostname)
            } catch (e: IOException) {
                // When the system lookup fails, the given addresses are the fallback; with none,
                // the original IOException is thrown again.
                ips.ifEmpty { throw e }
            }
        }
    }

    fun createEventApi(context: Context, baseUri: Uri?): AnalyticsApi {
        val client = OkHttpClient.Builder()
            .dns(dns)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        // Trailing slashes are stripped first, so a base ending in any number of slashes still
        // gets exactly one slash before event.
        val url = (baseUri?.toString() ?: "").trimEnd('/') + "/event"
        return object : AnalyticsApi {
            override fun trackEvent(json: String): Single<Unit> = Single.fromCallable {
                val request = Request.Builder().url(url)
                    .apply { headers.forEach { (k, v) -> header(k, v) } }
                    .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build()
                // use closes the response. Any status that is not successful becomes an
                // IOException with the code and body, which fails the Single.
                client.newCall(request).execute().use {
                    if (!it.isSuccessful) throw IOException("upload failed: HTTP ${it.code} ${it.body?.string()}")
                }
            }
        }
    }
}
