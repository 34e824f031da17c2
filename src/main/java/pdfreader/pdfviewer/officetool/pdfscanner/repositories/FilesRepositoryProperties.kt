package pdfreader.pdfviewer.officetool.pdfscanner.repositories

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings

/** getRemoteAdSettings() read as the property the screens, view models and workers use. */
val FilesRepository.remoteAdSettings: RemoteAdSettings get() = getRemoteAdSettings()
