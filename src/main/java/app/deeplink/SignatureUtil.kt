package app.deeplink

import ads.config.AdSdkConfig
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs request parameters with the secret key: HMAC-SHA256 over "k1=v1&k2=v2" in the map's
 * order, as lowercase hex.
 */
object SignatureUtil {
    fun sign(parameters: Map<String, Any?>): String {
        val secretKey = AdSdkConfig.secretParams.value.orEmpty()["secret_key"].orEmpty()
        // Without a key there is nothing to sign with; RequestValidationInterceptor rejects the call.
        if (secretKey.isEmpty()) return ""
        val text = parameters.entries.joinToString("&") { (k, v) -> "$k=${v ?: ""}" }
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secretKey.toByteArray(), "HmacSHA256"))
        return mac.doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
