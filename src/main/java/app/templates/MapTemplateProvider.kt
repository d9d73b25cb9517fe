/*
 * Looks templates up in the ArrayMap it was given, so later changes to that map by its owner show
 * up in lookups. A missing id makes resolve throw.
 */
package app.templates

import androidx.collection.ArrayMap
import app.json.JsonTemplate
import org.json.JSONObject

class MapTemplateProvider(
    val templates: ArrayMap<String, JsonTemplate<*>>
) : TemplateProvider<JsonTemplate<*>> {

    override fun get(templateId: String): JsonTemplate<*>? {
        return templates.get(templateId)
    }

    override fun resolve(templateId: String, json: JSONObject): JsonTemplate<*> {
        return TemplateResolver.resolve(this, templateId, json)
    }
}
