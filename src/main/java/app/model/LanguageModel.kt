package app.model

/**
 * One row of the language screen: the language's name as shown, its locale code, and whether it is
 * the row the user has chosen.
 */
data class LanguageModel(
    val name: String,
    val code: String,
    var isSelected: Boolean = false
)
