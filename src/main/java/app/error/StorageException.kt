/*
 * Exception type with a message and no cause, for catching by type.
 */
package app.error

class StorageException(msg: String): Exception(msg)
