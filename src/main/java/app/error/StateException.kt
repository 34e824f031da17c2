/*
 * Exception carrying only a message, catchable apart from the sibling types.
 */
package app.error

class StateException(msg: String): Exception(msg)
