/*
 * Wraps a java.util.Locale and gets its language, region, script and language tag from
 * LocaleHelper. Equality, hashing and toString all use the language tag, so two wrappers with the
 * same tag are equal. The string constructor parses a tag through LocaleDelegate. getCurrent
 * returns the first of the delegate's current locales.
 */
package app.locale

import java.util.Locale

class LocaleInfo(val platformLocale: Locale) {

    companion object {

        /**
         * @return the first of the platform's current locales.
         */
        fun getCurrent(): LocaleInfo = LocaleDelegate.platformLocaleDelegate.current[0]
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is LocaleInfo) {
            return false
        }
        if (this === other) {
            return true
        }
        return toLanguageTag() == other.toLanguageTag()
    }

    fun getLanguage(): String = LocaleHelper.getLanguage(platformLocale)

    fun getRegion(): String = LocaleHelper.getRegion(platformLocale)

    fun getScript(): String = LocaleHelper.getScript(platformLocale)

    override fun hashCode(): Int {
        return toLanguageTag().hashCode()
    }

    fun toLanguageTag(): String = LocaleHelper.getLanguageTag(platformLocale)

    override fun toString(): String {
        return toLanguageTag()
    }

    constructor(string: String) : this(LocaleDelegate.platformLocaleDelegate.parseLanguageTag(string))
}
