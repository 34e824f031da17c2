/*
 * Every first-open accessor reads or writes the one field firstOpenThisRun, so a value set through
 * any name is seen through all. That covers the firstOpen and isFirstOpen properties under their
 * own JVM names and the isFirstOpen and setFirstOpen functions. The field and
 * hasShownPermissionPromptThisSession are volatile, so a write on one thread is seen by reads on
 * others.
 */
package com.belrivio.firebase.utils

/**
 * Whether this run of the app is its first open, and what was already shown in it. The splash copies the
 * stored first-open flag here before clearing it, so the whole first session keeps counting as the first
 * open; leaving through the exit sheet ends it. Nothing here is stored: a new process starts as not first
 * open until the splash says otherwise.
 */
object FirstOpenTracker {

    @Volatile
    private var firstOpenThisRun = false

    @Volatile
    @JvmStatic
    var hasShownPermissionPromptThisSession = false

    @get:JvmName("getFirstOpenFlag")
    @set:JvmName("setFirstOpenFlag")
    @JvmStatic
    var firstOpen: Boolean
        get() = firstOpenThisRun
        set(value) {
            firstOpenThisRun = value
        }

    @get:JvmName("getIsFirstOpen")
    @set:JvmName("setIsFirstOpen")
    @JvmStatic
    var isFirstOpen: Boolean
        get() = firstOpenThisRun
        set(value) {
            firstOpenThisRun = value
        }

    @JvmStatic
    fun isFirstOpen(): Boolean = firstOpenThisRun

    @JvmStatic
    fun setFirstOpen(value: Boolean) {
        firstOpenThisRun = value
    }
}

/** The same session flag, under the names the splash and split screens use. */
typealias NotificationsUtils = FirstOpenTracker

typealias FirebaseSettings = FirstOpenTracker
