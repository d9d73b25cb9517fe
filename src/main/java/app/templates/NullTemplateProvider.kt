/*
 * Holds no templates: get returns null for every id, so resolve always throws a MISSING_TEMPLATE
 * ParsingException.
 */
package app.templates

import app.json.JsonTemplate
import org.json.JSONObject

class NullTemplateProvider : TemplateProvider<JsonTemplate<*>> {

        override fun get(templateId: String): JsonTemplate<*>? {
            return null
        }

        override fun resolve(templateId: String, json: JSONObject): JsonTemplate<*> {
            return TemplateResolver.resolve(this, templateId, json)
        }
    }
