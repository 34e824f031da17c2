/*
 * Exception holding just a message, separate from the other exception classes.
 */
package app.error

class ValidationException(msg: String): Exception(msg)
