/*
 * Serves templates by id only from the given MapTemplateCache. Its resolve throws a
 * MISSING_TEMPLATE ParsingException through TemplateResolver when the cache has no entry for the
 * id.
 */
package app.templates

import app.json.JsonTemplate
import div.template.parser.EntityTemplate
import org.json.JSONObject

class CacheBackedTemplateProvider<T : EntityTemplate<*>> (
    val cache: MapTemplateCache<T>,
    fallbackProvider: NullTemplateProvider
) :
    TemplateProvider<JsonTemplate<*>> {

    override fun get(templateId: String): JsonTemplate<*>? {
        return cache.get(templateId)
    }

    override fun resolve(templateId: String, json: JSONObject): JsonTemplate<*> {
        return TemplateResolver.resolve(this, templateId, json)
    }
}
