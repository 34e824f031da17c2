/*
 * Message-only exception, distinguishable from the other error types by its class.
 */
package app.error

class NetworkException(msg: String): Exception(msg)
