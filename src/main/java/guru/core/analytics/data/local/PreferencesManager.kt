/*
 * Wraps the SDK's private SharedPreferences file with typed accessors for the daily and total
 * event counters, the upload and delete counts, the last upload time and a stored uid, plus
 * writers for the upload settings. One instance is built per process, on the application context.
 * Every write uses apply, so it is queued rather than written at once.
 */
package guru.core.analytics.data.local

import android.content.Context
import android.content.SharedPreferences

/** The SDK's stored settings and counters (SharedPreferences "guru_analytics"). */
class PreferencesManager private constructor(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("guru_analytics", Context.MODE_PRIVATE)

    var dailyCountDate: String?
        get() = prefs.getString("daily_count_date", null)
        set(value) = prefs.edit().putString("daily_count_date", value).apply()
    var dailyCountValue: Int?
        get() = int("daily_count_value")
        set(value) = putInt("daily_count_value", value)
    var totalEventCount: Int?
        get() = int("total_event_count")
        set(value) = putInt("total_event_count", value)
    var uploadedCount: Int?
        get() = int("uploaded_count")
        set(value) = putInt("uploaded_count", value)
    var lastUploadedTs: Long?
        get() = if (prefs.contains("last_uploaded_ts")) prefs.getLong("last_uploaded_ts", 0L) else null
        set(value) = prefs.edit().putLong("last_uploaded_ts", value ?: 0L).apply()
    var uniqueUid: String?
        get() = prefs.getString("unique_uid", null)
        set(value) = prefs.edit().putString("unique_uid", value).apply()

    fun deletedCount(): Int? = int("deleted_count")

    fun setDeletedCount(value: Int) = putInt("deleted_count", value)

    fun setUploadBaseUrl(url: String) = prefs.edit().putString("upload_base_url", url).apply()

    fun setDnsMode(mode: Int) = prefs.edit().putInt("dns_mode", mode).apply()

    fun setUnloadIpAddress(ips: String) = prefs.edit().putString("upload_ip_address", ips).apply()

    /**
     * An unwritten key reads as null, which tells unset apart from a stored 0.
     */
    private fun int(key: String): Int? = if (prefs.contains(key)) prefs.getInt(key, 0) else null

    /**
     * Setting null stores 0 rather than removing the key, so a later read returns 0, not null.
     */
    private fun putInt(key: String, value: Int?) = prefs.edit().putInt(key, value ?: 0).apply()

    companion object {
        @Volatile
        private var instance: PreferencesManager? = null

        @JvmStatic
        fun getInstance(context: Context): PreferencesManager =
            instance ?: synchronized(this) { instance ?: PreferencesManager(context.applicationContext).also { instance = it } }
    }
}
