/*
 * Stops a request before the network when the app id, device id or secret key is missing. It
 * answers with a status-1 response whose JSON body names the first missing value. DeepLinkNetwork
 * adds it first, so later interceptors never run for a rejected request. Exceptions from the rest
 * of the chain become the same kind of response.
 */
package app.deeplink

import ads.config.AdSdkConfig
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal class RequestValidationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Checks run in order, so only the first missing value is reported; the secret key is read
        // from the subject's current value on every request.
        val validateResult = when {
            // Both ids are read from AdSdkConfig's header map, not from the request itself.
            AdSdkConfig.getHeaders()["X-APP-ID"].isNullOrBlank() -> {
                false to "AppId not set or empty"
            }
            AdSdkConfig.getHeaders()["X-DEVICE-ID"].isNullOrBlank() -> {
                false to "DeviceId not set or empty"
            }
            (AdSdkConfig.secretParams.value.orEmpty()["secret_key"].isNullOrBlank()) -> {
                false to "SecretKey not set or empty"
            }
            else -> {
                true to null
            }
        }
        return try {
            if (validateResult.first) {
                chain.proceed(request)
            } else {
                errorResponse(IllegalArgumentException(validateResult.second ?: "unknow error"), request)
            }
        } catch (e: Exception) {
            errorResponse(e, request)
        }
    }

    /**
     * Status 1 is not 2xx, so isSuccessful is false for these responses. The JSON body carries
     * code -1 and the exception message.
     */
    private fun errorResponse(e: Exception, request: Request): Response {
        val contentJson = """
            |{"code": -1, "message": "${e.message}", "data": null}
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
