/*
 * IapBottomSheet and InAppSnackbar both use it to turn a message's action into navigation. If the
 * current activity is already HomeActivity, it only switches the bottom tab. From any other
 * activity it launches HomeActivity: GoPro and Tools reuse an existing Home, while the default
 * case starts a fresh task and finishes the current screen.
 */
package app.iap.dialog

import android.app.Activity
import android.content.Intent
import com.brateRen.core.enums.ToolType
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.openChooseFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.openGalleryIntent
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

/**
 * Opens the screen the in-app message's "activity" data names, as the IAP dialogs do: GoPro and Tools
 * go to Home's More tab, AddSign and AiChat to the file chooser, Image2Pdf to the gallery, ScanToPdf to
 * the camera, anything else to Home's Docs tab (a fresh task that replaces this screen).
 */
fun Activity.openIapAction(action: String?) {
    when (action) {
        "GoPro", "Tools" -> if (this is HomeActivity) {
            changeBottomNavFragment(R.id.bottomNavMenuMore, "iapAction")
        } else {
            // CLEAR_TOP with SINGLE_TOP removes the activities above an existing Home and delivers
            // this intent to it through onNewIntent instead of creating another Home; iap_action
            // carries the action that was asked for.
            startActivity(Intent(this, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("iap_action", action)
            })
        }

        "AddSign" -> openChooseFile(ToolType.SIGN_PDF)
        "Image2Pdf" -> openGalleryIntent()
        "AiChat" -> openChooseFile(type = ToolType.CHAT_WITH_PDF)
        "ScanToPdf" -> {
            startActivity(Intent(this, CameraActivity::class.java))
            animateActivity(animate = false)
        }

        else -> if (this is HomeActivity) {
            changeBottomNavFragment(R.id.bottomNavMenuDocs, "iapAction")
        } else {
            startActivity(Intent(this, HomeActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK clears the whole back stack, so Home becomes the only
                // screen; a null or unknown action, e.g. "Promo", ends up here.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finish()
        }
    }
}
