package guru.core.analytics.utils

/** Event and property names start with a letter and hold only letters, digits and underscores. */
object EventNameValidator {
    fun isValidStart(c: Char): Boolean = c in 'a'..'z' || c in 'A'..'Z'

    fun containsInvalid(name: String): Boolean =
        name.any { !(it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it == '_') }
}
