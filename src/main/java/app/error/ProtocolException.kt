/*
 * Message-only exception with no chained cause, separate from the other errors.
 */
package app.error

class ProtocolException(msg: String): Exception(msg)
