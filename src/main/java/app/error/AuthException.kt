/*
 * Exception that carries only a message, with no cause, catchable separately.
 */
package app.error

class AuthException(msg: String): Exception(msg)
