/*
 * Exception type holding just a message string and no underlying cause.
 */
package app.error

class EncodingException(s: String): Exception(s)
