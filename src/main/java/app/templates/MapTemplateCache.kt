/*
 * Keeps templates in an ArrayMap keyed by id. The get method returns the stored entry or null, and
 * resolve turns a null into a MISSING_TEMPLATE ParsingException.
 */
package app.templates

import androidx.collection.ArrayMap
import app.json.JsonTemplate
import div.template.parser.EntityTemplate
import org.json.JSONObject

class MapTemplateCache<T : EntityTemplate<*>> : TemplateProvider<JsonTemplate<*>> {

    /**
     * Entries are added by callers writing to this map directly.
     */
    val templates = ArrayMap<String, T>()

    override fun get(templateId: String): JsonTemplate<*>? {
        return templates[templateId]
    }

    override fun resolve(templateId: String, json: JSONObject): JsonTemplate<*> {
        return TemplateResolver.resolve(this, templateId, json)
    }
}
