/*
 * Exception that keeps a message plus the exception it wraps as cause.
 */
package app.error

class WrappedException(msg: String, parent: Exception) : Exception(msg, parent)
