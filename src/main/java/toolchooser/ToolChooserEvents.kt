/*
 * A closed event type whose one case carries the chosen tool as a plain string.
 */
package toolchooser

/**
 * What a tool chooser sheet hands its host: the tool picked ("AI_ASSISTANT", "CHAT_WITH_PDF" ...).
 */
sealed class ToolChooserEvents {
    data class Chooser(val type: String) : ToolChooserEvents()
}
