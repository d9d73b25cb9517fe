/*
 * Gson deserializer that turns a JSON array of platform names into a set of AdPlatform values.
 * Each element is resolved through AdPlatform.fromName, and repeated names collapse into one
 * entry.
 */
package guru.ads.fusion.utils

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import guru.ads.fusion.engine.AdPlatform
import java.lang.reflect.Type

class AdPlatformSetDeserializer : JsonDeserializer<Set<AdPlatform>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Set<AdPlatform> {
        if(json is JsonArray){
            return json.mapNotNull { jsonElement ->
                // Unknown platform names are skipped
                try {
                    AdPlatform.fromName(jsonElement.asString)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }.toSet()
        }
        else{
            // Any non-array input fails, including a single bare name.
            throw IllegalStateException("Not a JSON Array: $json")
        }
    }
}
