/*
 * Reads the JVM default locale language and time zone ID again on every property access.
 */
package device

import java.util.Locale
import java.util.TimeZone

class SystemLocaleInfo : LocaleInfo {
    override val language: String
        get() {
            return Locale.getDefault().language
        }
    override val timeZoneId: String
        get() {
            return TimeZone.getDefault().id
        }
}
