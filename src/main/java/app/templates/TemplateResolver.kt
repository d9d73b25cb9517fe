/*
 * Resolution shared by every provider: it asks the provider for the id and throws a
 * ParsingException with reason MISSING_TEMPLATE when the result is null.
 */
package app.templates

import ads.util.CommonUtils
import ads.util.JsonObjectValue
import app.json.JsonTemplate
import com.yandex.div.json.ParsingException
import com.yandex.div.json.ParsingExceptionReason
import org.json.JSONObject

object TemplateResolver  {
    fun resolve(
        provider: TemplateProvider<out JsonTemplate<*>>,
        templateId: String,
        json: JSONObject
    ): JsonTemplate<*> {
        // The json is not used for the lookup; it is attached to the exception as a value and as a
        // string for error reports.
        return provider.get(templateId) ?: throw ParsingException(
            ParsingExceptionReason.MISSING_TEMPLATE,
            "Template '$templateId' is missing!",
            null,
            JsonObjectValue(json),
            CommonUtils.jsonObjectToString(json)
        )
    }

}
