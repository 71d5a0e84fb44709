package app.language.ui

/**
 * active is changed in place by click listeners, and getSelectedLanguage reads it.
 */
data class LanguageModel(
    val name: kotlin.String,
    val code: kotlin.String,
    var active: kotlin.Boolean = false
)
