/*
 * Pairs a name with a code and a selection flag, defaulting to "English" and "en", unselected.
 */
package app.model

data class GenericModel(
    var name: String = "English",
    var code: String = "en",
    var isSelected:Boolean = false){
}
