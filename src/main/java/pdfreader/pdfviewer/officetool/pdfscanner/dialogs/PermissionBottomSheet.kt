/*
 * Presents a full-screen permission prompt as a dialog fragment and reports the user's choice
 * through genericCallBack. The allow button sends true, while the later button or a back press
 * sends false; after either, the sheet dismisses itself. bindViews sets the animation, the
 * description and the allow button's label, and bindListeners wires the two buttons; both override
 * hooks of the base class. Every path logs an analytics event under the PRM_FULLSCREEN prefix,
 * tagged with the remotely configured permission sheet title, which also picks the allow button's
 * wording.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.os.Build
import app.ui.binding.PermissionLayoutBinding
import com.galvonor.utils.goFullScreen
import com.airbnb.lottie.RenderMode
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.isAliveWeak
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import app.res.StringResources
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.RawResources
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseBindingDialogFragment
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

class PermissionBottomSheet :
    BaseBindingDialogFragment<PermissionLayoutBinding>(PermissionLayoutBinding::inflate) {

    /**
     * The repository is injected by Koin and read only for remoteAdSettings; its permission sheet
     * title is attached to every logged event.
     */
    private val repository: FilesRepository by inject()

    companion object {

        // This is a getter, so each access builds a new, separate sheet.
        val instance: PermissionBottomSheet
            get() {
                return PermissionBottomSheet()
            }

    }

    override fun getTheme(): Int {
        return StyleResources.FullScreenDialogTheme
    }

    /**
     * A back press counts as declining: the callback gets false, the same as with the later
     * button.
     */
    override fun onBackPress() {
        logEvent(
            underscore(
                AnalyticsEvent.PRM_FULLSCREEN,
                AnalyticsEvent.BACK_PRESSED
            ),
            repository.remoteAdSettings.permissionBottomSheet.title,
            FlowCategory.APPS_FLOW
        )
        genericCallBack?.invoke(false)
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Full-screen mode is applied on every resume, not once at creation.
        dialog?.goFullScreen()

    }

    override fun PermissionLayoutBinding.bindViews() {
        isAlive {
            // VERSION_CODES.Q is API 29 (Android 10). Android 10 and lower get the
            // below_android_11 animation, and Android 11 and up get the other one; the description
            // text is the same either way.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                mainAnim.setAnimation(RawResources.below_android_11_permission)
                tvDescp.text = getString(StringResources.allow_perm)
            } else {
                mainAnim.setAnimation(RawResources.above_android_10_permission)
                tvDescp.text = getString(StringResources.allow_perm)
            }

            // The match ignores case, so "Continue" or "CONTINUE" from remote settings also
            // selects the continue label. Any other value, including an empty one, shows "allow
            // access".
            if (repository.remoteAdSettings.permissionBottomSheet.title.equals("continue", true)) {
                tvAllow.text = getString(StringResources.continue_)
            } else {
                tvAllow.text = getString(StringResources.allow_access)
            }
            mainAnim.setRenderMode(RenderMode.HARDWARE)

            logEvent(
                underscore(
                    AnalyticsEvent.PRM_FULLSCREEN,
                    AnalyticsEvent.SHOWN
                ),
                repository.remoteAdSettings.permissionBottomSheet.title,
                FlowCategory.APPS_FLOW
            )
        }
    }


    /**
     * Each button logs its event first, then invokes the callback, then dismisses.
     */
    override fun PermissionLayoutBinding.bindListeners() {
        tvAllow.setSmartClickListener {
            // Unlike the later button, the allow path runs only inside isAliveWeak.
            isAliveWeak {
                logEvent(
                    underscore(
                        AnalyticsEvent.PRM_FULLSCREEN,
                        AnalyticsEvent.ALLOW_CLICKED
                    ),
                    repository.remoteAdSettings.permissionBottomSheet.title,
                    FlowCategory.APPS_FLOW
                )
                // genericCallBack is nullable; if no callback is set, the sheet still dismisses.
                genericCallBack?.invoke(true)
                dismiss()
            }
        }
        tvLater.setSmartClickListener {
            logEvent(
                underscore(
                    AnalyticsEvent.PRM_FULLSCREEN,
                    AnalyticsEvent.LATER
                ),
                repository.remoteAdSettings.permissionBottomSheet.title,
                FlowCategory.APPS_FLOW
            )
            genericCallBack?.invoke(false)
            dismiss()
        }


    }

}
