/*
 * Replaces the file list with the empty-state layout and fills that layout according to the home
 * activity's selected bottom tab and page. run first checks that the fragment and its HomeActivity
 * are still alive. It then clears the adapter, hides the list and progress views, shows the empty
 * layout and marks the activity's list as empty. On the AI tab with updateBottomMenuIcon set and
 * page 1, it shows a summary prompt whose button opens the file chooser through chooseFileClick.
 * Otherwise it shows the recent, favourite or generic empty text and icon.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.brateRen.core.enums.ToolType
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import com.brateRen.core.utils.show
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import app.ui.binding.FileListingBinding as FragmentFileListingBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class ShowNoFilesLayoutCoroutine(
    private val fragment: FileListingFragment,
    private val binding: FragmentFileListingBinding,
    private val callFrom: String
) {
    fun run() {
        val currentActivity = fragment.activity
        // Returns quietly when the fragment is not added or is detached, or when the activity is
        // missing, finishing, destroyed or not a HomeActivity, because the updates below need a
        // live HomeActivity.
        if (!fragment.isAdded || fragment.isDetached || currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed || currentActivity !is HomeActivity) return
        val activity = currentActivity
        try {
            // Passing null empties the adapter, so no earlier rows remain behind the empty layout.
            fragment.adapter.submitList(null)
            binding.rvFiles.hide()
            log("BottomNavTabIssue", "hide: $callFrom")
            binding.layoutProgress.root.hide()
            binding.layoutNoFiles.root.show()
            // listEmpty is set before the tab check, so it is true on both branches.
            activity.listEmpty = true
            log(
                "BottomNavTabIssue",
                "${fragment.adapter.currentList.size}---${activity.updateBottomMenuIcon}---${activity.selectedBottom == ViewIds.bottomNavMenuAi}---${activity.currentPage == 1}"
            )
            // All three conditions must hold. For example, with the AI tab selected but
            // currentPage 2, control falls to the else branch, where AI matches no case and gets
            // the generic no-files text and icon.
            if (activity.updateBottomMenuIcon && activity.selectedBottom == ViewIds.bottomNavMenuAi && activity.currentPage == 1) {
                Log.i("BottomNavTabIssue", "showNoFilesLayout: in ai")
                with(binding.layoutNoFiles) {
                    ivNoItemFound.setImageResource(DrawableRes.ic_ai_black)
                    tvNoItemFound.text = fragment.getString(StringResources.readless)
                    tvNoItemFoundDesc.text =
                        fragment.getString(StringResources.select_file_to_summary)
                    tvNoItemFoundDesc.setTextColor(
                        ContextCompat.getColor(activity, ColorResources.txt_ai)
                    )
                    tvSetProcess.show()
                    tvSetProcess.setSmartClickListener {
                        chooseFileClick(fragment, it)
                    }
                }
            } else {
                Log.i("BottomNavTabIssue", "showNoFilesLayout: in else")
                with(binding.layoutNoFiles) {
                    // The choose-file button is shown only on the AI branch, so it is hidden here.
                    tvSetProcess.hide()
                    tvNoItemFound.text = when (activity.selectedBottom) {
                        ViewIds.bottomNavMenuRecent -> fragment.getString(StringResources.no_recent)
                        ViewIds.bottomNavMenuFavourites -> fragment.getString(StringResources.no_favourite)
                        else -> fragment.getString(StringResources.error_no_files_found)
                    }
                    tvNoItemFoundDesc.text = when (activity.selectedBottom) {
                        ViewIds.bottomNavMenuRecent -> fragment.getString(StringResources.error_no_files_found_recent_desc)
                        ViewIds.bottomNavMenuFavourites -> fragment.getString(StringResources.error_no_files_found_fav_desc)
                        else -> fragment.getString(StringResources.no_file_found_decs)
                    }

                    ivNoItemFound.setImageResource(
                        when (activity.selectedBottom) {
                            ViewIds.bottomNavMenuRecent -> DrawableRes.ic_no_files_found_recent
                            ViewIds.bottomNavMenuFavourites -> DrawableRes.ic_no_files_found_fav
                            else -> DrawableRes.ic_no_files
                        }
                    )

                    tvNoItemFound.text = when (activity.selectedBottom) {
                        ViewIds.bottomNavMenuRecent -> fragment.getString(StringResources.no_recent)
                        ViewIds.bottomNavMenuFavourites -> fragment.getString(StringResources.no_favourite)
                        else -> fragment.getString(StringResources.error_no_files_found)
                    }
                }
            }
            // Stops the pull-to-refresh spinner, but only if nothing above threw.
            binding.srlFiles.isRefreshing = false
        } catch (e: Exception) {
            // Exceptions from the view updates are printed and not rethrown.
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The clicked view is not used. The chooser is always opened for the chat-with-PDF tool.
         */
        fun chooseFileClick(fragment: FileListingFragment, view: View) {
            fragment.openChooseFile(ToolType.CHAT_WITH_PDF)
        }

    }


}
