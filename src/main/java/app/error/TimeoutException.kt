/*
 * Message-only exception with no cause, raised and caught by its type.
 */
package app.error

class TimeoutException(msg: String): Exception(msg)
