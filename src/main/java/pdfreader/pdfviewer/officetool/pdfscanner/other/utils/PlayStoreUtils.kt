/*
 * The market: URI is tried first, and only a store app can handle it. If that start throws
 * ActivityNotFoundException, the same package id is opened as the store's web page instead.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens this app's page in the Play Store app, or in the browser when no store app is installed.
 */
fun Activity.navigateToPlayStore() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }
}
