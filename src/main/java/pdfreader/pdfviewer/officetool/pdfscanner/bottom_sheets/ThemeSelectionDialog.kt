package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatCheckedTextView
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import res.ArrayResources
import app.res.StringResources
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import org.koin.android.ext.android.inject
import app.ui.binding.ThemeSelectionBinding as LayoutDialogThemeSelctionBinding
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.openActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

typealias ActionCallback = (() -> Unit)

/**
 * A BottomSheet dialog Fragment to show list of themes in the app.
 */
class ThemeSelectionDialog : BaseBottomSheetFragment<LayoutDialogThemeSelctionBinding>(
    LayoutDialogThemeSelctionBinding::inflate
) {

    // The callback is stored statically, so a later getInstance call replaces it for any dialog
    // still showing, and it survives this fragment being recreated.
    companion object {
        // A callback to notify any component on specific actions.
        private var callback: ActionCallback? = null

        /**
         * Provides the instance of this class.
         * @param actionCallback Callback invoked when the dialog is dismissed.
         */
        @JvmStatic
        fun getInstance(actionCallback: ActionCallback? = null): ThemeSelectionDialog {
            // Save the callback to be available for this class.
            callback = actionCallback
            // Passing null clears the previous callback, so a dismiss never triggers a stale
            // action.
            return ThemeSelectionDialog()
        }

        /**
         * Start [HomeActivity] again with new UI and theme.
         * @param activity A [HomeActivity] instance.
         */
        fun restartHome(activity: HomeActivity) {
            val extras = arrayOf("FROM_SCREEN" to "FROM_THEMES")
            val homeIntent = Intent(activity, HomeActivity::class.java)
            fillIntentArguments(homeIntent, extras)
            // CLEAR_TASK with NEW_TASK drops every activity in the task, so the home screen is
            // rebuilt fresh under the new night mode instead of resuming an old instance.
            homeIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            openActivity(activity, homeIntent)
        }
    }

    /**
     * Instance of [FilesRepository] class used to reset bookmark & recent files
     * when the theme changes.
     */
    private val filesRepository: FilesRepository by inject()

    /**
     * A lazy variable containing title of each app theme.
     */
    private val themeTitles by lazy { loadThemeTitles() }

    /**
     * A lazy variable holding a constant values of each app theme code.
     */
    private val themeCodes by lazy { loadThemeCodes() }

    // A position holder to keep the record of selection.
    private var selectedPosition = -1

    // A position holder to keep the record of checked item.
    private var checkedPosition = -1

    override fun LayoutDialogThemeSelctionBinding.bindViews() {
        isAlive {
            it.setupListView(binding = this@bindViews)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback runs on every dismiss, whether from cancel, apply or a swipe away.
        callback?.invoke()
    }

    override fun LayoutDialogThemeSelctionBinding.bindListeners() {
        listview.setOnItemClickListener { parent, view, position, id ->
            onItemClick(parent, view, position, id)
        }
        cancel.setSmartClickListener {
            onCancelClick(it)
        }
        select.setSmartClickListener {
            onApplyClick(it)
        }
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        isAlive {
            it.initSelection()
        }
    }

    /**
     * Initialize the Selection from data available.
     */
    private fun Context.initSelection() {
        // Log event for its display screen (Shown).
        logEvent(AnalyticsEvent.APP_THEME.underscore(AnalyticsEvent.SHOWN), 1, FlowCategory.APPS_FLOW)
        // Obtain selected theme from stored settings.
        val selectedTheme = getSelectedTheme()
        // indexOf gives -1 when the stored code is absent from themeCodes; both positions then
        // stay -1 and no row is checked.
        val index = themeCodes.indexOf(selectedTheme)
        // Initially, selected position equals to checked position.
        selectedPosition = index
        // Apply only changes the theme when checkedPosition later differs from this starting
        // value.
        checkedPosition = selectedPosition
    }

    /**
     * Initialize the listview contents.
     */
    private fun Context.setupListView(binding: LayoutDialogThemeSelctionBinding) {
        // Apply localized strings.
        binding.title.text = this@ThemeSelectionDialog.getString(StringResources.text_app_theme)
        binding.select.text = this@ThemeSelectionDialog.getString(StringResources.text_apply)
        // Use single choice mode.
        binding.listview.choiceMode = ListView.CHOICE_MODE_SINGLE
        // Prepare an adapter to add themes into the listview.
        val adapter = ThemeAdapter(this, themeTitles, selectedPosition)
        // Apply created adapter in list view.
        binding.listview.adapter = adapter
        // Make the selection for the selected item and show the same in UI.
        binding.listview.setSelection(selectedPosition)
        // With selectedPosition at -1, no row is checked, and Apply then needs a row to be tapped
        // first.
        binding.listview.setItemChecked(selectedPosition, true)
    }

    /**
     * Cancel the selection by [view] click.
     */
    private fun onCancelClick(view: View) {
        // Log this cancellation event.
        logEvent(AnalyticsEvent.APP_THEME.underscore(AnalyticsEvent.CANCELLED), 1, FlowCategory.APPS_FLOW)
        // Cancel the current dialog showing. Changes made won't be stored.
        dismiss()
    }

    /**
     * Apply the selected theme on [view] click.
     */
    private fun onApplyClick(view: View) {
        // Verify the activity and this fragment are still active.
        if (activity != null && isAdded && !isDetached) {
            activity?.let {
                try {
                    if (!it.isFinishing && !it.isDestroyed && it is HomeActivity) {
                        // Re-applying the current theme skips saving, cache reset and restart; the
                        // dialog just closes.
                        if (selectedPosition != checkedPosition) {
                            // Guards against -1 and against a themeCodes array shorter than the
                            // title list.
                            val exists = (checkedPosition > -1) && checkedPosition < themeCodes.size
                            if (exists) {
                                val selectedTheme = themeCodes[checkedPosition]
                                // The code is saved before the restart so the new HomeActivity
                                // reads the chosen theme on start.
                                it.setSelectedTheme(selectedTheme)

                                // Reset cached bookmark and recent files.
                                filesRepository.deviceBookmarkFiles.value = null
                                // Cached file lists are cleared so they are loaded again after the
                                // restart.
                                filesRepository.deviceRecentFiles.value = null

                                // Only the light and dark codes map to fixed modes; any other
                                // code, including the system default, follows the system.
                                val uiMode = when (selectedTheme) {
                                    // Light Mode
                                    THEME_LIGHT_MODE -> {
                                        logEvent(
                                            AnalyticsEvent.APP_THEME.underscore(AnalyticsEvent.LIGHT_MODE),
                                            1,
                                            FlowCategory.APPS_FLOW
                                        )
                                        AppCompatDelegate.MODE_NIGHT_NO
                                    }

                                    // Dark Mode
                                    THEME_DARK_MODE -> {
                                        logEvent(
                                            AnalyticsEvent.APP_THEME.underscore(AnalyticsEvent.DARK_MODE),
                                            1,
                                            FlowCategory.APPS_FLOW
                                        )
                                        AppCompatDelegate.MODE_NIGHT_YES
                                    }

                                    else -> {
                                        // System Mode.
                                        logEvent(
                                            AnalyticsEvent.APP_THEME.underscore(AnalyticsEvent.SYSTEM_DEFAULT),
                                            1,
                                            FlowCategory.APPS_FLOW
                                        )
                                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                                    }
                                }
                                // Set application level UI Mode.
                                AppCompatDelegate.setDefaultNightMode(uiMode)
                                // After everything is done, Restart the Activity to update UI with new theme.
                                delay { restartHome(it) }
                            }
                        }

                        // Dismiss the dialog after changes are made!
                        dismiss()
                    }
                } catch (ex: Exception) {
                    // Any failure here leaves the dialog open, because dismiss is inside the try.
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Invoke when clicked on any option available.
     */
    private fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The list is in single choice mode, so checking this row unchecks the others;
        // checkedPosition keeps the choice until Apply.
        if (view is AppCompatCheckedTextView) {
            view.isChecked = true
            checkedPosition = position
        }
    }

    /**
     * A helping method to provide local string values for all theme options.
     * @see [ArrayResources.app_themes]
     */
    private fun loadThemeTitles() = resources.getStringArray(ArrayResources.app_themes)

    /**
     * A helping method to provide constants codes used to distinguish between themes.
     * @see [ArrayResources.app_themes_codes]
     */
    private fun loadThemeCodes() = resources.getStringArray(ArrayResources.app_themes_codes)

}
