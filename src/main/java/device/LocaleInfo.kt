/*
 * Read-only contract for the device's language and time zone id, both non-null strings.
 */
package device

/** The device's language and time zone, as SystemLocaleInfo reads them. */
interface LocaleInfo {
    val language: String
    val timeZoneId: String
}
