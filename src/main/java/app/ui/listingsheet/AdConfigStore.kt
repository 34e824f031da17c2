/*
 * A view model that reads setup, premium and reward flags from shared preferences and ad settings
 * from the files repository. It passes each call straight through and caches nothing.
 */
package app.ui.listingsheet

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

class AdConfigStore(val repository: FilesRepository,private val sharedPreferencesManager: SharedPreferencesManager): BaseViewModel(){

    fun isInitialSetupDone():Boolean{
        return sharedPreferencesManager.readInitialSetupStatus()
    }

    fun getRemoteConfig():RemoteAdSettings{
        return repository.getRemoteAdSettings()
    }

    fun getUserIsRewarded():Boolean{
        return sharedPreferencesManager.userIsRewarded
    }

    /**
     * With no argument this writes 1; any other int is passed to the manager unchanged.
     */
    fun setRewarded(value:Int = 1){
        sharedPreferencesManager.setRewarded(value)
    }

    fun readPremiumStatus():Boolean{
        return sharedPreferencesManager.readPremiumStatus()
    }

    /**
     * Returns the manager itself, so callers can reach preferences this class does not wrap.
     */
    fun getSharedPreferenceManager(): SharedPreferencesManager {
        return sharedPreferencesManager
    }


}
