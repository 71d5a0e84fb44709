/*
 * Holds one language's display name, its code, and whether it is selected.
 */
package app.language.ui

data class LanguageModel(
    val name: String,
    val code: String,
    var active: Boolean = false
)
