package guru.core.analytics.data.store

import android.content.Context

/** The host SDK's version, kept for the events. */
object SdkVersionStore {
    @Volatile
    var version: String = ""
        private set

    fun store(context: Context, version: String) {
        this.version = version
        context.getSharedPreferences("guru_analytics", Context.MODE_PRIVATE).edit().putString("sdk_version", version).apply()
    }
}
