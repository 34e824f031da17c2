/*
 * These are thin wrappers that expose the shared storage and SDK checks, a rationale check and a
 * notification permission check. Each comes both as a Kotlin extension and as a plain function.
 * The plain twins carry their own JvmName, so Java callers see distinct static method names.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.belrivio.firebase.utils.areStoragePermissionsGranted as storageAccessGranted

/**
 * True when the running SDK level is [versionCode] or higher.
 */
fun isVersionGreaterThanEqualTo(versionCode: Int): Boolean = com.belrivio.firebase.utils.isVersionGreaterThanEqualTo(versionCode)

/**
 * Storage access as the file lists need it (all-files access from Android 11, the write
 * permission before).
 */
fun Context.areStoragePermissionsGranted(): Boolean = storageAccessGranted()

/**
 * The extension and the plain function both compile to a static method taking one Context, so
 * without this JvmName their JVM signatures would clash.
 */
@JvmName("areStoragePermissionsGrantedOf")
fun areStoragePermissionsGranted(context: Context): Boolean = context.storageAccessGranted()

/**
 * This is the same storage check as areStoragePermissionsGranted under another name; no other
 * permission is consulted.
 */
fun Context.arePermissionsGranted(): Boolean = storageAccessGranted()

@JvmName("arePermissionsGrantedOf")
fun arePermissionsGranted(context: Context): Boolean = context.storageAccessGranted()

/**
 * True when the system would still show the storage permission dialog with a rationale; false
 * after the user has denied it for good (or before the first request).
 */
fun Activity.checkPermissionRationale(): Boolean =
    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * Only WRITE_EXTERNAL_STORAGE is asked about here, whatever the SDK level.
 */
@JvmName("checkPermissionRationaleOf")
fun checkPermissionRationale(activity: Activity): Boolean = activity.checkPermissionRationale()

/**
 * Notifications need the runtime permission from Android 13; before that they are allowed.
 */
fun Context.isNotificationPermissionGranted(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

@JvmName("isNotificationPermissionGrantedOf")
fun isNotificationPermissionGranted(context: Context): Boolean = context.isNotificationPermissionGranted()
