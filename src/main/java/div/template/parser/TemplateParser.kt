/*
 * Turns the JSON objects under the keys of a template document into typed templates and collects
 * their dependency sets. Templates already held in the provider's cache seed the working map, so
 * they are available while the new entries are parsed. mergeTemplates writes the combined result
 * back into that cache. A ParsingException on one key skips only that key, while any other
 * exception ends the whole pass and returns what was collected so far.
 */
package div.template.parser

import androidx.collection.ArrayMap
import com.yandex.div.internal.parser.h
import com.yandex.div.internal.parser.j
import com.yandex.div.internal.parser.k
import com.yandex.div.json.ParsingException
import logging.LogSettings
import org.json.JSONObject
import templateproviders.CachingTemplateProvider
import app.templates.MapTemplateProvider

@Suppress("TooGenericExceptionCaught", "LoggingSimilarMessage", "UNCHECKED_CAST")
abstract class TemplateParser<T : JsonTemplate<*>> constructor(
    val templateProvider: CachingTemplateProvider<T>,
) : ParsingEnvironment {

    override fun isEnabled(): Boolean = true

    override fun getLogger(): ParsingLogger = ParsingLogger.DEFAULT

    fun mergeTemplates(json: JSONObject) {
        val parsedTemplates = parseTemplates(json).parsedTemplates
        templateProvider.cache.templates.putAll(parsedTemplates)
    }

    fun parseTemplates(
        json: JSONObject,
    ): ParsedTemplates<T> {
        val logger = ParsingLogger.DEFAULT
        val templates = ArrayMap<String, T>()
        val templateDependencies = ArrayMap<String, Set<*>>()

        try {
            val dependencies = h.c(this, json)
            // Seeding with the cache means the returned map also contains every cached template,
            // not only those parsed from this json.
            templates.putAll(templateProvider.cache.templates)
            val env = MapTemplateProvider(templates)
            for ((key, dependency) in dependencies) {
                try {
                    val context = j(env, k(logger, key))
                    val template = com.yandex.div.serialization.a_2.b.y9.value.a(context, json.getJSONObject(key))
                    // A key parsed here replaces a cached template of the same name.
                    templates[key] = template as T
                    // Keys whose dependency set is empty get no entry in the dependency map.
                    if (dependency.isNotEmpty()) {
                        templateDependencies[key] = dependency
                    }
                } catch (e: ParsingException) {
                    LogSettings.level
                }
            }
        } catch (e: Exception) {
            LogSettings.level
        }
        return ParsedTemplates(templates, templateDependencies)
    }

    class ParsedTemplates<T> constructor(
        val parsedTemplates: ArrayMap<String, T>,
        templateDependencies: ArrayMap<String, Set<*>>,
    )
}
