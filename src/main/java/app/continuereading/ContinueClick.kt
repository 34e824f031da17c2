/*
 * Event that carries the file path chosen from the continue-reading sheet.
 */
package app.continuereading

data class ContinueClick(val path: String)
