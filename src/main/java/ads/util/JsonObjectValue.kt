/*
 * Wraps a JSONObject as a JsonValue whose serialize returns the object's JSON text.
 */
package ads.util

import org.json.JSONObject

class JsonObjectValue(val value: JSONObject) : JsonValue() {
    override fun serialize(): String {
        return value.toString()
    }
}
