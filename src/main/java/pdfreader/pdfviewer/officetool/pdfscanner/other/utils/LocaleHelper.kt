/*
 * Screens pass their base context through onAttach, and setLocale is called when the user picks a
 * language. Both go through updateResources, which sets the process default locale, updates the
 * application's resources and returns a new context set to that language. getLanguage falls back
 * to the device language while nothing is stored.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The language the user picked for the app. It is stored in the app's preferences and applied to a
 * context's resources and the application's; until the user picks one, the device language is used.
 */
object LocaleHelper {
    private const val PREFERENCES = "AppSharedPreferences"
    private const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"

    /**
     * While nothing is stored, the fallback is read on every call. Once updateResources has run,
     * Locale.getDefault is the language it set.
     */
    fun getLanguage(context: Context): String =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .getString(SELECTED_LANGUAGE, null) ?: Locale.getDefault().language

    /**
     * Returns a context on [context] whose resources use the stored language.
     */
    fun onAttach(context: Context): Context = updateResources(context, getLanguage(context))

    /**
     * Stores [language] and returns a context on [context] that uses it.
     */
    fun setLocale(context: Context, language: String): Context {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a getLanguage right after sees the new language.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(SELECTED_LANGUAGE, language).apply()
        return updateResources(context, language)
    }

    private fun updateResources(context: Context, language: String): Context {
        // Only a bare language code is used, so a region such as "pt-BR" is not taken apart here.
        val locale = Locale(language)
        // This changes the default locale for the whole process, which also affects later
        // locale-based formatting.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        // The layout direction follows the language, so right-to-left languages mirror layouts in
        // the returned context.
        configuration.setLayoutDirection(locale)
        // Only the application's resources take the language in place: toasts and notifications read them.
        val appResources = context.applicationContext.resources
        @Suppress("DEPRECATION")
        appResources.updateConfiguration(
            Configuration(appResources.configuration).apply { setLocale(locale) }, appResources.displayMetrics
        )
        // The context's own resources are not changed in place: they are shared with other contexts, so a screen
        // opened later in another language was handed them still in the language set here.
        return context.createConfigurationContext(configuration)
    }
}
