/*
 * Shows a bottom sheet where the user picks a sort field and an ascending or descending order,
 * then saves both through Activity extension setters when Apply is pressed. Until then, the
 * pending choice lives only in the views' checked flags. bindViews seeds those flags from the
 * stored sort type and order. Each option click logs an analytics event and rewrites the flags,
 * and Apply reads them back, stores them, notifies the listener with SortAction.Cancel and
 * dismisses the sheet. A fromChooseFile argument, set through getInstance, hides the recents
 * option.
 */
package app.sorting

import android.app.Activity
import android.os.Bundle
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.observer.Logger
import app.res.getOrderBy
import app.res.getSortType
import app.res.setOrderBy
import app.res.setSortType
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.enums.SortType
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import app.ui.binding.SortBottomSheetBinding as LayoutBottomSheetSortingBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class SortSheetFragment : BaseBottomSheetFragment<LayoutBottomSheetSortingBinding>
    (LayoutBottomSheetSortingBinding::inflate) {
    companion object {

        @JvmStatic
        fun getInstance(fromChooseFile: Boolean = false): SortSheetFragment {
            val fragment = SortSheetFragment()
            val bundle = Bundle().also {
                it.putBoolean("fromChooseFile", fromChooseFile)
            }
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Becomes null when the fragment has no arguments; initSortState compares it with true, so
     * null acts like false.
     */
    private var fromChooseFile: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromChooseFile = arguments?.getBoolean("fromChooseFile")
    }

    override fun LayoutBottomSheetSortingBinding.bindListeners() {
        // The text labels forward their clicks to the background views, which apply the order
        tvAscending.setSmartClickListener {
            tvAscendingBG.performClick()
        }
        // Clicking an option only logs an event and updates checked flags; nothing is stored until
        // Apply reads them back.
        tvAscendingBG.setSmartClickListener {
            AnalyticsEvent.SORT.underscore(AnalyticsEvent.ASC)
                .logEvent(1, FlowCategory.APPS_FLOW)
            setOrderBy(this, true)
        }

        tvDescending.setSmartClickListener {
            tvDescendingBG.performClick()
        }

        tvDescendingBG.setSmartClickListener {
            AnalyticsEvent.SORT.underscore(AnalyticsEvent.DESC)
                .logEvent(1, FlowCategory.APPS_FLOW)
            setOrderBy(this, false)
        }

        tvName.setSmartClickListener {
            AnalyticsEvent.SORT.underscore(AnalyticsEvent.NAME)
                .logEvent(1, FlowCategory.APPS_FLOW)
            setSortBy(this, SortType.NAME)
        }


        tvRecents.setSmartClickListener {
            AnalyticsEvent.SORT.underscore(AnalyticsEvent.RECENT)
                .logEvent(1, FlowCategory.APPS_FLOW)
            setSortBy(this, SortType.RECENTS)
        }

        tvCreateDate.setSmartClickListener {
            AnalyticsEvent.SORT.underscore(AnalyticsEvent.DATE)
                .logEvent(1, FlowCategory.APPS_FLOW)
            setSortBy(this, SortType.DATE)
        }

        tvFileSize.setSmartClickListener {
            AnalyticsEvent.SORT.underscore(AnalyticsEvent.SIZE)
                .logEvent(1, FlowCategory.APPS_FLOW)
            setSortBy(this, SortType.SIZE)
        }

        // Settings are written inside the isAlive block, which supplies the Activity, while
        // dismiss is called after that block and outside it.
        tvApply.setSmartClickListener {
            isAlive {
                applySortSettings(this, it)
            }
            dismiss()
        }
    }


    override fun LayoutBottomSheetSortingBinding.bindViews() {
        isAlive {
            initSortState(this, it)
        }
    }

    private fun initSortState(binding: LayoutBottomSheetSortingBinding, activity: Activity) {
        if (fromChooseFile == true) {
            binding.tvRecents.hide()
        }
        // Logs the shown event, then checks the stored sort type and order so the sheet opens on
        // the saved choice.
        AnalyticsEvent.SORT.underscore(AnalyticsEvent.SHOWN).logEvent(1, FlowCategory.APPS_FLOW)
        setSortBy(binding, activity.getSortType())
        setOrderBy(binding, activity.getOrderBy())
    }

    private fun applySortSettings(
        binding: LayoutBottomSheetSortingBinding,
        activity: Activity
    ) {
        AnalyticsEvent.SORT.underscore(AnalyticsEvent.APPLIED)
            .logEvent(1, FlowCategory.APPS_FLOW)
        // Descending is stored as false, since applyOrderSelection always leaves exactly one of
        // the two order options checked.
        activity.setOrderBy(binding.tvAscending.isChecked)

        // The first checked option wins; applySortSelection leaves exactly one checked, but if
        // none were, the stored sort type would stay unchanged.
        if (binding.tvName.isChecked) {
            activity.setSortType(SortType.NAME)
        } else if (binding.tvCreateDate.isChecked) {
            activity.setSortType((SortType.DATE))
        } else if (binding.tvFileSize.isChecked) {
            activity.setSortType(SortType.SIZE)

        } else if (binding.tvRecents.isChecked) {
            activity.setSortType(SortType.RECENTS)
        }
        Logger.log("apply_sorting", "clickd")
        // The listener, when set, gets Cancel only after both the order and the sort type have
        // been written.
        listener?.onBottomSheetCallback(SortAction.Cancel)
    }

    private fun setOrderBy(binding: LayoutBottomSheetSortingBinding, orderByAsc: Boolean) {
        isAlive {
            binding.applyOrderSelection(orderByAsc)

        }
    }

    /**
     * Sets each label together with its background view so the pair always agree; true checks the
     * ascending pair and clears the descending pair.
     */
    private fun LayoutBottomSheetSortingBinding.applyOrderSelection(
        orderByAsc: Boolean,
    ) {
        if (orderByAsc) {
            tvAscending.isChecked = true
            tvAscendingBG.isChecked = true
            tvDescending.isChecked = false
            tvDescendingBG.isChecked = false
        } else {
            tvAscending.isChecked = false
            tvAscendingBG.isChecked = false
            tvDescending.isChecked = true
            tvDescendingBG.isChecked = true
        }
    }

    private fun setSortBy(binding: LayoutBottomSheetSortingBinding, sortType: SortType) {

        isAlive {
            binding.applySortSelection(sortType)

        }
    }

    private fun LayoutBottomSheetSortingBinding.applySortSelection(
        type: SortType,

    ) {
        // Clearing all four first leaves exactly one option checked after the when below.
        tvName.isChecked = false
        tvCreateDate.isChecked = false
        tvFileSize.isChecked = false
        tvRecents.isChecked = false

        when (type) {
            SortType.NAME -> {
                tvName.isChecked = true
            }

            SortType.DATE -> {
                tvCreateDate.isChecked = true
            }

            SortType.SIZE -> {
                tvFileSize.isChecked = true
            }

            SortType.RECENTS -> {
                tvRecents.isChecked = true
            }
            // NONE shows date as checked, so opening with NONE and pressing Apply stores
            // SortType.DATE.
            SortType.NONE ->{
                tvCreateDate.isChecked = true
            }
        }
    }
}
