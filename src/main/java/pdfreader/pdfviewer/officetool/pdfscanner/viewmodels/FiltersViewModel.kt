/*
 * Holds the state of the filter screen. The picked filter goes out through a shared flow, ad and
 * premium checks go to SharedPreferencesManager, and remote settings come from FilesRepository.
 * filtersDisplayAd is kept only in this view model.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import com.zomato.photofilters.imageprocessors.Filter
import kotlinx.coroutines.flow.MutableSharedFlow
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

class FiltersViewModel(
    val repository : FilesRepository,
    val sharedPreferenceManager: SharedPreferencesManager
) : BaseViewModel (){

    var filtersDisplayAd : Any? = null

    /**
     * The filter picked on the filter strip, on its way to the page adapter that applies it.
     */
    val selectedFilter = MutableSharedFlow<Filter>(extraBufferCapacity = 1)

    fun getScreenCounter(screen : String ) : Long {
        return  sharedPreferenceManager.getScreenCounter(screen)
    }

    fun updateScreenCounter(screen : String ) {
        sharedPreferenceManager.updateScreenCounter(screen)
    }

    fun readPremiumStatus() : Boolean {
        return    sharedPreferenceManager.readPremiumStatus()
    }

    /**
     * The getter asks the repository on every access, so callers always see the repository's
     * current settings and no copy is cached here.
     */
    val remoteConfig: RemoteAdSettings
        get() = repository.remoteAdSettings

}
