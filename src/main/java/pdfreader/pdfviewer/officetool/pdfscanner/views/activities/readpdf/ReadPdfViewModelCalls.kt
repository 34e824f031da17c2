package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings

/** The remoteConfig property in the call form part of the reader screen uses. */
fun ReadPdfViewModel.getRemoteConfig(): RemoteAdSettings = remoteConfig
