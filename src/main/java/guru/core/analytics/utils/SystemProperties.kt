package guru.core.analytics.utils

/** Reads an Android system property (debug switches set with adb shell setprop); "" when unset. */
object SystemProperties {
    fun get(key: String): String = runCatching {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String
    }.getOrDefault("")
}
