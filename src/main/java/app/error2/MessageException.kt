/*
 * Defines a throwable that carries only a message string.
 */
package app.error2

/**
 * It extends Throwable directly, so catch blocks for Exception miss it.
 */
class MessageException(s: String) : Throwable(s)
