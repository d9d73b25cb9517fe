/*
 * Builds the JSON text of an event upload from stored event rows. Each row's json text is parsed
 * and gets its id, session, priority and parsed properties added. The results go into an events
 * array next to version 1.
 */
package guru.core.analytics.utils

import app.event.storage.EventEntity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object ApiParamUtils {
    /** The upload body: {"version":1,"events":[each event's json with its id, session, priority and properties]}. */
    fun eventsToJson(events: List<*>): String {
        val array = JsonArray()
        // Items that are not EventEntity are skipped, so an empty or foreign list still gives
        // {"version":1,"events":[]}. Gson throws on a row whose json is malformed or not an
        // object, and that fails the whole body.
        events.filterIsInstance<EventEntity>().forEach {
            val o = JsonParser.parseString(it.json).asJsonObject
            o.addProperty("id", it.id)
            o.addProperty("session", it.session)
            o.addProperty("priority", it.priority)
            o.add("properties", JsonParser.parseString(it.ext))
            array.add(o)
        }
        val body = JsonObject()
        body.addProperty("version", 1)
        body.add("events", array)
        return body.toString()
    }
}
