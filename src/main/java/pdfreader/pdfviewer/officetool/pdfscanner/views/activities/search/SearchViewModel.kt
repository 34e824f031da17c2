/*
 * Backs the search screen. Recent-search records are read, added and removed through the files
 * repository on the IO dispatcher, and results come back through callbacks. Ad settings and
 * per-screen counters pass straight through to the repository and shared preferences. The search
 * ad is held on the repository rather than in this ViewModel.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager

import ads.DisplayAd

import mappers.toPdfModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.RecentSearchesEntity
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

class SearchViewModel(private val repository: FilesRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
) : ViewModel() {

    fun getDeviceFiles() = repository.deviceAllFiles

    fun addNewSearch(recentSearchesEntity: RecentSearchesEntity) {
        viewModelScope.launch(Dispatchers.IO) {

            // Lookup by absolute path keeps one entry per file, so a repeated search for the same
            // path inserts nothing.
            val checkIfRecentSearchExists = repository.checkRecentSearchExists(recentSearchesEntity.absolutePath)

            if (!checkIfRecentSearchExists) {
                repository.insertRecentSearch(recentSearchesEntity)
            }
        }
    }

    fun deleteRecentSearch(
        path: String,
        callback: (Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val deletedRecentSearch = repository.deleteRecentSearch(path)
            // True when at least one row was removed, e.g. 1 for a single match, and false for 0.
            // The callback runs on the IO thread, so callers must switch to the main thread before
            // touching views.
            callback.invoke(deletedRecentSearch > 0)
        }

    }

    fun getRecentSearches(callback: (ArrayList<PdfModel>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {

            val recentSearches = repository.getRecentSearches()

            val result = recentSearches.map { recentSearchesEntity ->
                recentSearchesEntity.toPdfModel()
            }

            // Hands the mapped list to the callback on the main thread, so it can update views
            // directly.
            launch(Dispatchers.Main) {
                callback.invoke(result as ArrayList<PdfModel>)
            }
        }

    }

    fun getRemoteConfig(): RemoteAdSettings {
        return repository.getRemoteAdSettings()
    }

    fun updateScreenCounter(screen: String) {
        sharedPreferencesManager.updateScreenCounter(screen)
    }

    fun getScreenCounter(screen: String) = sharedPreferencesManager.getScreenCounter(screen)

    fun getSharedPreferenceManager(): SharedPreferencesManager = sharedPreferencesManager

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    fun setSearchDisplayAd(ad: Any?) {
        // Null destroys the held NativeAd or AdView before dropping it; a non-null ad replaces the
        // held one without destroying it.
        if (ad == null) {
            // Release the previously stored ad before clearing it
            (repository.searchAd as? DisplayAd)?.data?.let { data ->
                (data as? NativeAd)?.destroy()
                (data as? AdView)?.destroy()
            }
            repository.searchAd = null
        } else {
            repository.searchAd = ad
        }
    }

    fun getSearchAd(): Any? {
        return repository.searchAd
    }
}
