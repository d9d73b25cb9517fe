/*
 * Accepts empty input when allowEmpty is set; otherwise returns the expression's result, computed
 * without the input.
 */
package app.validation

internal class ExpressionValidator(
    allowEmpty: Boolean,
    private val calculateExpression: () -> Boolean
) : StringValidator(allowEmpty) {

    override fun matches(input: String): Boolean {
        return allowEmpty && input.isEmpty() || calculateExpression.invoke()
    }
}
