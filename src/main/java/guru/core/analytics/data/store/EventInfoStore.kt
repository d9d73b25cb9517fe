/*
 * Keeps the shared context that each event records: device facts from initialize, ids and the
 * screen set by the app, and user properties. buildEvent snapshots that context into a JSON
 * payload and wraps it in a new EventEntity with a random id, the session id of the process and
 * status 0. The maps are concurrent, and buildEvent copies info before serializing it.
 */
package guru.core.analytics.data.store

import android.content.Context
import android.os.Build
import app.event.storage.EventEntity
import guru.core.analytics.data.model.EventItem
import ad.strategy.GsonHolder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The context every event carries: the ids the app sets, the current screen and the user properties.
 */
object EventInfoStore {
    @JvmField
    val SESSION: String = UUID.randomUUID().toString()
    private val info = ConcurrentHashMap<String, String>()
    private val properties = ConcurrentHashMap<String, String>()

    fun initialize(context: Context) {
        info["package"] = context.packageName
        // An empty string replaces a null release or model, since ConcurrentHashMap rejects null
        // values.
        info["os_version"] = Build.VERSION.RELEASE ?: ""
        info["model"] = Build.MODEL ?: ""
    }

    fun setAdId(value: String) = put("adId", value)
    fun setAdjustId(value: String) = put("adjustId", value)
    fun setAppsflyerId(value: String) = put("appsflyerId", value)
    fun setDeviceId(value: String) = put("deviceId", value)
    fun setFirebaseId(value: String) = put("firebaseId", value)
    fun setScreenName(value: String) = put("screen", value)
    fun setUid(value: String) = put("uid", value)

    fun putProperty(name: String, value: String) {
        properties[name] = value
    }

    private fun put(key: String, value: String) {
        info[key] = value
    }

    /**
     * Returns a copy, so callers get a snapshot that later putProperty calls don't change.
     */
    fun currentProperties(): Map<String, Any?> = HashMap(properties)

    fun buildEvent(item: EventItem, priority: Int, timestamp: Long, extra: Map<String, Any?>): EventEntity {
        // A zero or negative timestamp means now: 0 becomes the current time, while 1700 stays
        // 1700.
        val at = if (timestamp > 0) timestamp else System.currentTimeMillis()
        // Null category, label and value are kept as entries; params defaults to an empty map.
        // sdkVersion is added to a copy of info and overrides any info key of that name.
        val json = mapOf(
            "event" to item.eventName,
            "category" to item.category,
            "label" to item.label,
            "value" to item.number,
            "params" to (item.params ?: emptyMap()),
            "info" to HashMap(info) + ("sdkVersion" to SdkVersionStore.version),
            "ts" to at
        )
        // at holds the same time as ts in the JSON.
        return EventEntity(
            id = UUID.randomUUID().toString(),
            session = SESSION,
            json = GsonHolder.gson.toJson(json),
            ext = GsonHolder.gson.toJson(extra),
            priority = priority,
            status = 0,
            at = at,
            event = item.eventName,
            version = 1
        )
    }
}
