/*
 * Exception with a message and no cause, so handlers can catch it alone.
 */
package app.error

class ParseException(str: String) : Exception(str)
