/*
 * Message-only exception with no cause, so callers can catch it by type.
 */
package app.error

class ConfigurationException(msg: String): Exception(msg)
