/*
 * Holds process-wide ad SDK settings in three BehaviorSubjects that each start with an empty map,
 * and reads string values from the app manifest meta-data. setAppId and setSecretKey reject blank
 * input, then write into the map currently held by headers or secretParams. They change that map
 * in place and emit no new value, so subscribers see the change only when they next read the
 * subject's value.
 */
package ads.config

import android.content.Context
import android.content.pm.PackageManager
import io.reactivex.subjects.BehaviorSubject

object AdSdkConfig {
    @JvmField
    val defaultParams: BehaviorSubject<Map<String, String>> = BehaviorSubject.createDefault(HashMap())
    @JvmField
    val secretParams: BehaviorSubject<LinkedHashMap<String, String>> = BehaviorSubject.createDefault(LinkedHashMap())
    @JvmField
    val headers: BehaviorSubject<LinkedHashMap<String, String>> = BehaviorSubject.createDefault(LinkedHashMap())

    /**
     * Returns the live map held by headers, so writes through it land in the subject's current
     * value.
     */
    @JvmStatic
    fun getHeaders(): LinkedHashMap<String, String> =
        headers.value ?: LinkedHashMap<String, String>()

    @JvmStatic
    fun readMetaData(context: Context, key: String): String {
        try {
            val packageManager = context.packageManager
            val applicationInfo =
                packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // A missing meta-data bundle or missing key both give "".
            return applicationInfo.metaData?.getString(key) ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package name is logged, and the method falls through to return "".
            e.printStackTrace()
        }
        return ""
    }

    @JvmStatic
    fun setAppId(appId: String) {
        if (appId.isBlank()) {
            throw IllegalArgumentException("setAppId:$appId is empty")
        }
        (getHeaders())["X-APP-ID"] = appId
    }

    @JvmStatic
    fun setSecretKey(secretKey: String) {
        if (secretKey.isBlank()) {
            throw IllegalArgumentException("setSecretKey:$secretKey is empty")
        }
        (secretParams.value ?: LinkedHashMap<String, String>())["secret_key"] = secretKey
    }
}
