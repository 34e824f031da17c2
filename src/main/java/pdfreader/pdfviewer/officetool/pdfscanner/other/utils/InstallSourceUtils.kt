/*
 * Starts an asynchronous connection to the Play install referrer service so the install's source
 * can be recorded.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context

import com.android.installreferrer.api.InstallReferrerClient

/**
 * Reads the Play install referrer and stores the campaign type of this install through
 * [InstallReferrerListener].
 */
fun Context.checkUserInstallSource() {
    val referrerClient = InstallReferrerClient.newBuilder(this).build()
    // The client is passed to the listener together with the context; startConnection returns at
    // once, and the outcome arrives later on the listener.
    referrerClient.startConnection(InstallReferrerListener(referrerClient, this))
}

@JvmName("checkUserInstallSourceOf")
fun checkUserInstallSource(context: Context) = context.checkUserInstallSource()
