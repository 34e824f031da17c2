package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings

/** getRemoteConfig() read as the property the list screens use. */
val FileListingViewModel.remoteConfig: RemoteAdSettings get() = getRemoteConfig()
