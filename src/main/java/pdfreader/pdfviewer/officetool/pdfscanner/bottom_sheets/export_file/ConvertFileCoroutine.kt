/*
 * Runs the sheet's export-confirm flow. It validates the typed file name and the optional
 * password, retargets the file to the new name, and dims and locks the dialog controls. It then
 * starts conversion in one of three ways: directly, behind an interstitial ad, or behind a paywall
 * for the top quality setting. processStarted is called first, and the duplicate-name and
 * missing-file paths undo it through resetProcessingState. Dismissing the paywall clears the
 * owner's flags before notifying it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.galvonor.view.PremiumDialog
import com.brateRen.core.utils.AdsUtils
import app.ui.binding.ExportFileDialogBinding
import java.io.File
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.shakeAnimation
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString
import com.brateRen.core.utils.toast
import app.res.StringResources

class ConvertFileCoroutine(
    private val owner: PromoteToolsBottomSheet,
    private val binding: ExportFileDialogBinding,
    private val activity: Activity
) {
    suspend fun run() {
        owner.processStarted()
        if (!owner.validateInputs(binding)) return
        // Checks run in order and stop at the first failure. A blank name is rejected before the
        // password is looked at, and the password is checked only when the show-password box is
        // ticked. Each failure shows a toast, shakes the field and returns.
        when {
            textString(binding.etTypeName).isBlank() -> {
                toast(owner, StringResources.error_empty_file_name)
                shakeAnimation(binding.etTypeName)
                return
            }

            binding.cbShowPassword.isChecked -> {
                when {
                    textString(binding.etTypePassword).isBlank() -> {
                        toast(owner, StringResources.error_password_empty)
                        shakeAnimation(binding.etTypePassword)
                        return
                    }

                    // The range is inclusive: 3 characters are rejected, 4 and 30 pass, and 31 is
                    // rejected.
                    textString(binding.etTypePassword).length !in 4..30 -> {
                        toast(owner, StringResources.password_should_be_min_4_char)
                        shakeAnimation(binding.etTypePassword)
                        return
                    }

                    else -> {
                        // The lock-applied event is logged only after the password passes both
                        // checks.
                        AdsUtils.logEvent(
                            AdsUtils.underscore(
                                AdsUtils.underscore(
                                    AdsUtils.underscore(
                                        AnalyticsEvent.SCAN,
                                        AnalyticsEvent.IMG
                                    ), AnalyticsEvent.LOCK
                                ), AnalyticsEvent.APPLIED
                            ), 1, FlowCategory.APPS_FLOW
                        )
                    }
                }
            }
        }
        // For example, the typed name report becomes report.pdf, and report.pdf stays unchanged.
        if (!textString(binding.etTypeName).endsWith(".pdf")) binding.etTypeName.setText(
            textString(
                binding.etTypeName
            ) + ".pdf"
        )
        AdsUtils.log("ConvertLogs", "before converting: ${owner.file?.absolutePath}")
        // The current file name inside the absolute path is swapped for the typed name. For
        // example, /docs/scan.pdf with report.pdf gives /docs/report.pdf. With no current file the
        // result stays null.
        val newFile = if (owner.file != null) File(
            owner.file!!.absolutePath.replace(
                owner.file?.name ?: "",
                textString(binding.etTypeName)
            )
        )
        else null
        AdsUtils.log("ConvertLogs", "converting: ${owner.file?.absolutePath}")
        // An existing target is refused, and the field is cleared so the user must type another
        // name.
        if (newFile?.exists() == true) {
            toast(owner, StringResources.filename_already_exists)
            binding.etTypeName.text?.clear()
            shakeAnimation(binding.etTypeName)

            owner.resetProcessingState()
            return
        } else {
            if (newFile != null) {
                owner.file = newFile
            }
        }
        // From here the controls are disabled and dimmed to half alpha, so the name, password
        // toggle and buttons cannot change while conversion runs.
        owner.isProcessing = true
        binding.tvFinish.isEnabled = false
        binding.tvFinish.alpha = 0.5f
        binding.tvCancel.isEnabled = false
        binding.tvCancel.alpha = 0.5f
        binding.etTypeName.isEnabled = false
        binding.etTypeName.alpha = 0.5f
        binding.cbShowPassword.isEnabled = false
        binding.cbShowPassword.alpha = 0.5f
        binding.tvDescription.isEnabled = false
        binding.tvDescription.alpha = 0.5f
        binding.ivClear.isEnabled = false
        binding.ivClear.alpha = 0.5f
        if (owner.file != null) {
            (activity as? AppCompatActivity)?.run {
                delay(100) { clearFocusAndHideKeyboard(binding, this) }
                if (AdsUtils.isInternetConnected(activity)) {
                    // Progress 3 is the only setting that can reach the paywall. When online,
                    // every other setting goes through the interstitial ad.
                    if (owner.binding?.qualitySeekBar?.progress == 3) {
                        // Conversion starts right away when max quality is not a premium feature
                        // or the user already holds premium.
                        if (!owner.isMaxPremiumFeature() || owner.getRepository().readPremiumStatus()) {
                            ExportOperation.VisibilityChange(true)
                            owner.convertImagesToFile()
                        } else {
                            val plan =
                                owner.getRepository().getNewIAPPayWallPlan().convertPdf
                            // The paywall appears only when the plan is enabled and the user is
                            // not premium; otherwise nothing further happens here.
                            if (plan.show and !owner.getRepository().readPremiumStatus()) {
                                val subscriptionDialog = PremiumDialog.getInstance(
                                    plan = plan, from = "PromoteToolsBottomSheetNew"
                                ).onListenerAttached(owner.let { ConvertFileSubscriptionListener(it) })

                                subscriptionDialog.dialog?.setOnDismissListener {
                                    onSubscriptionDialogDismissed(owner, it)
                                }
                                subscriptionDialog.show(
                                    supportFragmentManager, "SubscriptionDialog2024"
                                )
                            }
                        }
                    } else {
                        // The ad callback's boolean is passed on to ConvertFileResumeBlock through
                        // the activity's launchOnResume helper.
                        owner.showInterstitialAd(this) { i ->
                            launchOnResume(this, owner, i)
                        }
                    }
                } else {
                    // Without an internet connection, conversion starts directly, with no ad and
                    // no premium check on the quality setting.
                    ExportOperation.VisibilityChange(true)
                    owner.convertImagesToFile()
                }
            }
        } else owner.resetProcessingState()
    }


    companion object {

        /**
         * Clears focus and hides the keyboard from both the root view and the activity window. It
         * then makes the root non-focusable so it cannot take focus again.
         */
        private fun clearFocusAndHideKeyboard(
            binding: ExportFileDialogBinding, dialog: AppCompatActivity
        ) {
            binding.root.apply {
                clearFocus()


                hideKeyboard()


                dialog.window?.hideKeyboard()


                isFocusable = false
                isFocusableInTouchMode = false
            }
        }

        private fun launchOnResume(
            appActivity: AppCompatActivity,
            owner: PromoteToolsBottomSheet,
            i: Boolean
        ) {
            appActivity.launchOnResume { ConvertFileResumeBlock(i, owner, appActivity).run() }
        }

        /**
         * The showing flag is cleared, and the processing lock is undone only if it was set.
         * onDismissDialog is then always called.
         */
        private fun onSubscriptionDialogDismissed(owner: PromoteToolsBottomSheet, it: DialogInterface) {
            owner.isSubscriptionDialogShowing = false
            if (owner.isProcessing) {
                owner.resetProcessingState()
            }

            owner.onDismissDialog.invoke()
        }
    }
}
