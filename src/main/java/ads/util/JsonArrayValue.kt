/*
 * Wraps a JSONArray as a JsonValue whose serialize returns the array's JSON text.
 */
package ads.util

import org.json.JSONArray

class JsonArrayValue(val value: JSONArray) : JsonValue() {
    override fun serialize(): String {
        return value.toString()
    }
}
