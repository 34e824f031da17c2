/*
 * Shows a blocking sheet that asks the user for file-storage access, with its title and image
 * chosen by Android version. Its outcome is reported through genericCallBack: true for Allow,
 * false for cancel. The companion's fromHome flag is shared by all instances and set by
 * getInstance, so the latest getInstance call decides whether shown, allowed and cancelled events
 * are logged under HOME_SCREEN or SPLIT. The back key and outside taps cannot close it, so only
 * the two buttons end it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets

import android.os.Build
import android.os.Bundle
import android.app.Dialog
import android.view.KeyEvent
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources
import app.ui.binding.LayoutBottomSheetPermissionBinding
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class PermissionBottomSheet :
    BaseBottomSheetFragment<LayoutBottomSheetPermissionBinding>(LayoutBottomSheetPermissionBinding::inflate) {
    companion object {
        /**
         * Nullable with a default of true; every check uses == true, so null would be logged as
         * SPLIT.
         */
        private var fromHome: Boolean? = true
        @JvmStatic
        fun getInstance(fromHomeScreen: Boolean = true): PermissionBottomSheet {
            fromHome = fromHomeScreen
            return PermissionBottomSheet()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setWindowAnimations(-1)  // Remove animation
        // Consuming the back key-up here stops the dialog from closing on back; this works
        // together with isCancelable = false in onViewBindingCreated.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                true // Consume the event
            } else {
                false // Let other handlers process it
            }
        }
        return dialog
    }

    override fun LayoutBottomSheetPermissionBinding.bindListeners() {

        tvAllow.setSmartClickListener {
            if (fromHome == true)
                logEvent(
                    underscore(underscore(AnalyticsEvent.HOME_SCREEN, AnalyticsEvent.PRM_POPUP), AnalyticsEvent.ALLOWED),
                    1,
                    eventType = FlowCategory.APPS_FLOW
                )
            else
                logEvent(
                    underscore(underscore(AnalyticsEvent.SPLIT, AnalyticsEvent.PRM_POPUP), AnalyticsEvent.ALLOWED),
                    1,
                    eventType = FlowCategory.APPS_FLOW
                )


            // The callback runs before the sheet closes, and the dismissal is deferred through
            // delay. dismissAllowingStateLoss lets that late dismiss go through even if state was
            // already saved.
            genericCallBack?.invoke(true)
            delay {
                dismissAllowingStateLoss()
            }
        }

        ivCancel.setSmartClickListener {
            // The cancel icon is the only visible way out besides Allow, since the back key is
            // consumed.
            onBackPress()
        }
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        if (fromHome == true)
            logEvent(
                underscore(underscore(AnalyticsEvent.HOME_SCREEN, AnalyticsEvent.PRM_POPUP), AnalyticsEvent.SHOWN),
                1,
                eventType = FlowCategory.APPS_FLOW
            )
        else
            logEvent(
                underscore(underscore(AnalyticsEvent.SPLIT, AnalyticsEvent.PRM_POPUP), AnalyticsEvent.SHOWN),
                1,
                eventType = FlowCategory.APPS_FLOW
            )
        // Also blocks dismissal by touching outside the sheet.
        isCancelable = false
    }

    override fun LayoutBottomSheetPermissionBinding.bindViews() {

        // From Android 11 (API R) upward the sheet asks for access to all files; older versions
        // show the storage-permission text and image.
        if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
            tvTitle.text = getString(StringResources.grant_access_to_files)
            ivPermission.setImageResource(pdfreader.pdfviewer.officetool.pdfscanner.R.drawable.iv_all_file_phone_a10)
        } else {
            tvTitle.text = getString(StringResources.storage_permission_required)
            ivPermission.setImageResource(pdfreader.pdfviewer.officetool.pdfscanner.R.drawable.iv_all_file_phone_b10)
        }

    }

    override fun onBackPress() {
        if (fromHome == true)
            logEvent(
                underscore(underscore(AnalyticsEvent.HOME_SCREEN, AnalyticsEvent.PRM_POPUP), AnalyticsEvent.CANCELLED),
                1,
                eventType = FlowCategory.APPS_FLOW
            )
        else
            logEvent(
                underscore(underscore(AnalyticsEvent.SPLIT, AnalyticsEvent.PRM_POPUP), AnalyticsEvent.CANCELLED),
                1,
                eventType = FlowCategory.APPS_FLOW
            )
        // Reports refusal before dismissing, so the caller sees false even though the sheet closes
        // without a choice.
        genericCallBack?.invoke(false)
        dismiss()
    }
}
