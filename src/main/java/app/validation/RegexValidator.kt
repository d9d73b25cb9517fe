/*
 * Accepts empty input when allowEmpty is set, or input the regex matches in full.
 */
package app.validation

import kotlin.text.Regex

internal class RegexValidator(
    private val regex: Regex,
    allowEmpty: Boolean
) : StringValidator(allowEmpty) {

    override fun matches(input: String): Boolean {
        return allowEmpty && input.isEmpty() || regex.matches(input)
    }
}
