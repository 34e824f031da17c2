/*
 * Builds and reads intent extras and opens screens. fillIntentArguments maps key/value pairs onto
 * the typed putExtra overloads. Its vararg, array, Bundle and static forms all end there or in
 * putExtras, and openActivity uses it to start a screen with those extras. The readers give false
 * or "" for a missing extra, so callers never get null. The file also builds the
 * storage-permission settings intent and fetches the notification manager.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings

import app.model2.IntentExtra

import java.io.Serializable

/**
 * Puts each pair into the intent's extras with the putExtra overload that fits the value, so the
 * receiving screen reads it back with the matching getter (a list of Parcelables with
 * getParcelableArrayListExtra, a list of Strings with getStringArrayListExtra). A null value is
 * stored as a null extra. A value of any other type throws IllegalArgumentException.
 */
@JvmName("fillIntentArgumentsArray")
fun Intent.fillIntentArguments(params: Array<out Pair<String, Any?>>): Intent {
    // Pairs are applied in order, so a repeated key keeps its last value. The order of the when
    // branches matters. Int, String, ArrayList and object arrays are all Serializable, so they
    // must be matched before the Serializable branch; that branch then separates arrays from other
    // Serializables.
    params.forEach { (key, value) ->
        when (value) {
            // The cast picks the Serializable overload; a bare null would match several putExtra
            // overloads and not compile.
            null -> putExtra(key, null as Serializable?)
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is CharSequence -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Char -> putExtra(key, value)
            is Short -> putExtra(key, value)
            is Byte -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is ArrayList<*> -> putArrayList(key, value)
            is Parcelable -> putExtra(key, value)
            is Serializable -> when (value) {
                is Array<*> -> putArray(key, value)
                else -> putExtra(key, value)
            }
            is IntArray -> putExtra(key, value)
            is LongArray -> putExtra(key, value)
            is FloatArray -> putExtra(key, value)
            is DoubleArray -> putExtra(key, value)
            is CharArray -> putExtra(key, value)
            is ShortArray -> putExtra(key, value)
            is BooleanArray -> putExtra(key, value)
            is ByteArray -> putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
    // The same intent is returned so calls can be chained.
    return this
}

/**
 * The vararg arrives as an array and goes to the array form above.
 */
fun Intent.fillIntentArguments(vararg params: Pair<String, Any?>): Intent = fillIntentArguments(params)

/**
 * The Bundle form copies every entry of the bundle as is.
 */
fun Intent.fillIntentArguments(extras: Bundle): Intent = putExtras(extras)

@JvmName("fillIntentArgumentsArrayOf")
fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>): Intent = intent.fillIntentArguments(params)

@JvmName("fillIntentArgumentsOf")
fun fillIntentArguments(intent: Intent, vararg params: Pair<String, Any?>): Intent = intent.fillIntentArguments(params)

@JvmName("fillIntentArgumentsBundleOf")
fun fillIntentArguments(intent: Intent, extras: Bundle): Intent = intent.putExtras(extras)

private fun Intent.putArrayList(key: String, list: ArrayList<*>) {
    @Suppress("UNCHECKED_CAST")
    when {
        // Empty lists and mixed lists skip these typed branches and are stored as a Serializable
        // ArrayList. Example: arrayListOf("a", "b") goes to putStringArrayListExtra, while
        // arrayListOf(1, "a") is stored whole as Serializable. Parcelable is tested first.
        list.isNotEmpty() && list.all { it is Parcelable } -> putParcelableArrayListExtra(key, list as ArrayList<Parcelable>)
        list.isNotEmpty() && list.all { it is String } -> putStringArrayListExtra(key, list as ArrayList<String>)
        list.isNotEmpty() && list.all { it is Int } -> putIntegerArrayListExtra(key, list as ArrayList<Int>)
        else -> putExtra(key, list)
    }
}

private fun Intent.putArray(key: String, array: Array<*>) {
    @Suppress("UNCHECKED_CAST")
    when {
        // isArrayOf checks the array's declared element type, not its contents, so
        // arrayOf<Any>("a") matches none of these and is stored as Serializable. String is tested
        // before CharSequence because a String array also passes the CharSequence check.
        array.isArrayOf<String>() -> putExtra(key, array as Array<String>)
        array.isArrayOf<CharSequence>() -> putExtra(key, array as Array<CharSequence>)
        array.isArrayOf<Parcelable>() -> putExtra(key, array as Array<Parcelable>)
        else -> putExtra(key, array as Serializable)
    }
}

/**
 * Reads a boolean extra of the intent that started the activity; false when it is absent.
 */
fun Activity.getIntentBoolean(key: String): Boolean = intent?.getBooleanExtra(key, false) ?: false

/**
 * Reads the boolean extra stored under the key's name, e.g. "FROM_PDF_VIEW".
 */
fun Activity.getIntentBoolean(key: IntentExtra): Boolean = getIntentBoolean(key.name)

/**
 * Reads a string extra of the intent that started the activity; an empty string when absent.
 */
fun Activity.getIntentString(key: String): String = intent?.getStringExtra(key) ?: ""

fun Activity.getIntentString(key: IntentExtra): String = getIntentString(key.name)

/**
 * The system screen where the user grants storage access to this app: all-files access from
 * Android 11, the app's details page before that.
 */
@JvmName("getSettingsIntentOf")
fun getSettingsIntent(context: Context): Intent =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // The "package:" URI opens the page for this app alone rather than the list of all apps.
        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:${context.packageName}"))
    } else {
        // fromParts builds the same "package:<name>" form, encoded, for the app details page.
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    }

fun Context.getSettingsIntent(): Intent = getSettingsIntent(this)

fun Context.getNotificationManager(): NotificationManager =
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/**
 * Starts the screen T with the given extras (put as fillIntentArguments puts them); the block may
 * add more extras or flags before the start.
 */
inline fun <reified T : Activity> Context.openActivity(vararg params: Pair<String, Any?>, block: Intent.() -> Unit = {}) =
    startActivity(Intent(this, T::class.java).fillIntentArguments(params).apply(block))

fun Context.openActivity(intent: Intent) = startActivity(intent)

/** Leaves this screen for the screen T: starts T, then finishes this one. */
inline fun <reified T : Activity> Activity.navigationSplit() {
    // The start comes first and then finish, so this screen leaves the back stack and Back does
    // not return to it.
    startActivity(Intent(this, T::class.java))
    finish()
}

/**
 * A separate Java name keeps this from clashing with the Context extension's compiled form.
 */
@JvmName("openActivityOf")
fun openActivity(context: Context, intent: Intent) = context.startActivity(intent)
