/*
 * Each EditMode constant switches the image editor screen into or out of one editing tool. It does
 * this by showing and hiding views on the shared ImageEditorBinding and restyling the back button,
 * the index text and the next/previous arrows. A call with isSelected true enters the mode: it
 * hides the general toolbar and the layoutEditOptions row and swaps the back icon for a cancel
 * icon. A call with false reverses those changes. Every mode mutates the same binding, and no mode
 * hides another mode's panel, so leaving the current mode with apply(false) before entering the
 * next one keeps one tool's views from lingering.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components

import android.graphics.drawable.InsetDrawable
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.ui.binding.ImageEditorBinding
import com.galvonor.ColorRes
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import com.evtavo.office.java.awt.Color
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.isDefaultThemeDark
import com.brateRen.core.utils.textColor
import app.resources.SdpDimenIds

/**
 * The modes differ only in which panel they show, which label the shared signature panel gets, and
 * whether the dim background depends on constraintLayout2 being visible.
 */
enum class EditMode : FilterApplyCallback<ImageEditorBinding> {
    Filter {
        // Entering shows the filter list, the apply-to-all row and the done button. Leaving
        // restores the crop/edit row, the toolbar and the delete button.
        override fun apply(binding: ImageEditorBinding, isSelected: Boolean) {
            if (isSelected) {
                binding.layoutEditOptions.layoutCropEdit.hide()
                binding.rvFilters.show()
                binding.clViewApplyAll.show()
                binding.ivDone.show()
                binding.toolbarGeneralOptions.hide()
                binding.ivDelete.hide()
                // An InsetDrawable with inset 0 wraps the icon without adding any padding. Passing
                // null as the theme to getDrawable resolves the drawable without theme attributes.
                binding.ivBack.setImageDrawable(
                    InsetDrawable(
                        binding.root.context.resources.getDrawable(
                            DrawableRes.icon_cancel_new,
                            null
                        ), 0
                    )
                )
                // Both branches of every mode resolve the same 8sdp dimension to pixels and set it
                // as the top margin. Toggling between modes therefore never shifts the back button
                // vertically.
                val x8 =
                    binding.root.resources.getDimensionPixelSize(SdpDimenIds._8sdp)
                binding.ivBack.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = x8
                }
                binding.apply {
                    // When constraintLayout2 is visible, the dimming background is shown behind
                    // it. Otherwise no background is shown and bottomOptions gets extra top
                    // padding instead.
                    if (constraintLayout2.isVisible) {
                        binding.viewBg.show()
                        // In the light theme the arrows are tinted black so they stay visible over
                        // viewBg. Every leaving branch tints them white again, also only in the
                        // light theme.
                        if (!isDefaultThemeDark()) {
                            binding.ivNext.setColorFilter(Color.BLACK.rgb)
                            binding.ivPrevious.setColorFilter(Color.BLACK.rgb)
                        }
                    } else {
                        // setPadding takes raw pixels, so this gap is 20 px whatever the screen
                        // density. Filter's leaving branch keeps this padding. Of all the
                        // branches, only Sign's entering branch resets it to zero.
                        binding.bottomOptions.setPadding(0, 20, 0, 0)
                    }

                }
                binding.clViewApplyAll.show()
                binding.layoutEditOptions.layoutCropEdit.hide()
                // The index text takes count_clr while a tool is open. Every leaving branch
                // switches it to white_always.
                binding.tvCroppingImageIndex.textColor(ColorRes.count_clr)
            } else {
                if (!isDefaultThemeDark()) {
                    binding.ivNext.setColorFilter(Color.WHITE.rgb)
                    binding.ivPrevious.setColorFilter(Color.WHITE.rgb)
                }
                // Unchecking apply-to-all on exit means the next entry into Filter starts
                // unchecked, whatever the user chose last time.
                binding.cbApplyToAll.isChecked = false
                binding.layoutEditOptions.layoutCropEdit.show()
                binding.rvFilters.hide()
                binding.clViewApplyAll.hide()
                binding.ivDone.hide()
                binding.toolbarGeneralOptions.show()
                binding.ivDelete.show()
                binding.ivBack.setImageDrawable(
                    InsetDrawable(
                        binding.root.context.resources.getDrawable(
                            DrawableRes.ic_back_white,
                            null
                        ), 0
                    )
                )
                val x8 =
                    binding.root.resources.getDimensionPixelSize(SdpDimenIds._8sdp)
                binding.ivBack.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = x8
                }
                // viewBg is hidden on exit whether or not it was shown on entry, because entry
                // only shows it when constraintLayout2 is visible.
                binding.viewBg.hide()
                binding.clViewApplyAll.hide()
                binding.layoutEditOptions.layoutCropEdit.show()
                binding.tvCroppingImageIndex.textColor(ColorRes.white_always)
            }
        }
    },
    /**
     * Sign opens the shared signatureLayout panel. Text opens the same panel, so the two differ
     * mainly in the label written onto its create button.
     */
    Sign {
        override fun apply(binding: ImageEditorBinding, isSelected: Boolean) {
            if (isSelected) {
                // Zeroing the bottom padding undoes the 20 px that Filter may have left when
                // constraintLayout2 was hidden.
                binding.bottomOptions.setPadding(0, 0, 0, 0)
                // The header label and separator of the shared panel are hidden in both Sign and
                // Text, and neither leaving branch shows them again.
                binding.signatureLayout.apply {
                    tvLabel.hide()
                    viewSeparator.hide()
                    // The label view is looked up inside createNew by id on each entry. The lookup
                    // expects that view to exist, because the result is used without a null check.
                    binding.signatureLayout.createNew.findViewById<AppCompatTextView>(ViewIds.tv_add_text).text =
                        binding.root.context.resources.getString(StringResources.create_new_)
                }
                binding.layoutEditOptions.layoutCropEdit.hide()
                binding.signatureLayout.signatureLayout.show()
                binding.apply {
                    // Unlike Filter, Sign has no fallback when constraintLayout2 is hidden: no
                    // background is shown and the padding stays at zero.
                    if (constraintLayout2.isVisible) {
                        binding.viewBg.show()
                        if (!isDefaultThemeDark()) {
                            binding.ivNext.setColorFilter(Color.BLACK.rgb)
                            binding.ivPrevious.setColorFilter(Color.BLACK.rgb)
                        }
                    }

                }
                binding.toolbarGeneralOptions.hide()
                binding.ivDelete.hide()
                binding.ivDone.show()
                binding.tvCroppingImageIndex.textColor(ColorRes.count_clr)
                binding.ivBack.setImageDrawable(
                    InsetDrawable(
                        binding.root.context.resources.getDrawable(
                            DrawableRes.icon_cancel_new,
                            null
                        ), 0
                    )
                )
                val x8 =
                    binding.root.resources.getDimensionPixelSize(SdpDimenIds._8sdp)
                binding.ivBack.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = x8
                }
            } else {
                // Leaving restores white arrows in the light theme and hides both the signature
                // panel and the background. This brings the screen back to the toolbar and
                // crop/edit row state.
                if (!isDefaultThemeDark()) {
                    binding.ivNext.setColorFilter(Color.WHITE.rgb)
                    binding.ivPrevious.setColorFilter(Color.WHITE.rgb)
                }
                binding.layoutEditOptions.layoutCropEdit.show()
                binding.signatureLayout.signatureLayout.hide()
                binding.viewBg.hide()
                binding.toolbarGeneralOptions.show()
                binding.ivDelete.show()
                binding.ivDone.hide()
                binding.tvCroppingImageIndex.textColor(ColorRes.white_always)
                binding.ivBack.setImageDrawable(
                    InsetDrawable(
                        binding.root.context.resources.getDrawable(
                            DrawableRes.ic_back_white,
                            null
                        ), 0
                    )
                )
                val x8 =
                    binding.root.resources.getDimensionPixelSize(SdpDimenIds._8sdp)
                binding.ivBack.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = x8
                }
            }
        }
    },
    /**
     * Crop swaps the general layoutEditOptions row for the separate layoutCropEditOptions row.
     * Entering leaves the done and delete buttons as they are, while leaving hides the done
     * button.
     */
    Crop {
        override fun apply(binding: ImageEditorBinding, isSelected: Boolean) {
            if (isSelected) {
                binding.layoutCropEditOptions.layoutCropEdit.show()
                binding.layoutEditOptions.layoutCropEdit.hide()
                binding.toolbarGeneralOptions.hide()
                // Crop and Text colour the index text with icon_color_ from ColorResources, while
                // Filter and Sign use count_clr from ColorRes.
                binding.tvCroppingImageIndex.textColor(ColorResources.icon_color_)
                binding.apply {
                    if (constraintLayout2.isVisible) {
                        binding.viewBg.show()
                        if (!isDefaultThemeDark()) {
                            binding.ivNext.setColorFilter(Color.BLACK.rgb)
                            binding.ivPrevious.setColorFilter(Color.BLACK.rgb)
                        }
                    }

                }
                binding.ivBack.setImageDrawable(
                    InsetDrawable(
                        binding.root.context.resources.getDrawable(
                            DrawableRes.icon_cancel_new,
                            null
                        ), 0
                    )
                )
                val x8 =
                    binding.root.resources.getDimensionPixelSize(SdpDimenIds._8sdp)
                binding.ivBack.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = x8
                }
            } else {
                // The background is hidden first here, but the outcome matches the other leaving
                // branches because these calls do not depend on each other.
                binding.viewBg.hide()
                if (!isDefaultThemeDark()) {
                    binding.ivNext.setColorFilter(Color.WHITE.rgb)
                    binding.ivPrevious.setColorFilter(Color.WHITE.rgb)
                }
                binding.tvCroppingImageIndex.textColor(ColorRes.white_always)
                // The crop row must be hidden and the general row shown again. Otherwise both
                // rows, or neither, would be visible after leaving Crop.
                binding.layoutCropEditOptions.layoutCropEdit.hide()
                binding.layoutEditOptions.layoutCropEdit.show()
                binding.toolbarGeneralOptions.show()
                binding.ivDone.hide()
                binding.ivBack.setImageDrawable(
                    InsetDrawable(
                        binding.root.context.resources.getDrawable(
                            DrawableRes.ic_back_white,
                            null
                        ), 0
                    )
                )
                val x8 =
                    binding.root.resources.getDimensionPixelSize(SdpDimenIds._8sdp)
                binding.ivBack.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = x8
                }
            }
        }
    },
    /**
     * Text mirrors Sign but writes the add_text label onto the shared panel's create button.
     */
    Text {
        override fun apply(binding: ImageEditorBinding, isSelected: Boolean) {
            if (isSelected) {
                binding.signatureLayout.apply {
                    tvLabel.hide()
                    viewSeparator.hide()
                    binding.signatureLayout.createNew.findViewById<AppCompatTextView>(ViewIds.tv_add_text).text =
                        binding.root.context.resources.getString(StringResources.add_text)
                }
                binding.layoutEditOptions.layoutCropEdit.hide()
                binding.signatureLayout.signatureLayout.show()
                binding.toolbarGeneralOptions.hide()
                binding.ivDelete.hide()
                binding.ivDone.show()
                // Text shows the background and tints the arrows without checking
                // constraintLayout2, so the dimming appears even when that layout is hidden.
                binding.viewBg.show()
                if (!isDefaultThemeDark()) {
                    binding.ivNext.setColorFilter(Color.BLACK.rgb)
                    binding.ivPrevious.setColorFilter(Color.BLACK.rgb)
                }
                binding.tvCroppingImageIndex.textColor(ColorResources.icon_color_)
                binding.ivBack.setImageDrawable(
                    InsetDrawable(
                        binding.root.context.resources.getDrawable(
                            DrawableRes.icon_cancel_new,
                            null
                        ), 0
                    )
                )
                val x8 =
                    binding.root.resources.getDimensionPixelSize(SdpDimenIds._8sdp)
                binding.ivBack.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = x8
                }
            } else {
                if (!isDefaultThemeDark()) {
                    binding.ivNext.setColorFilter(Color.WHITE.rgb)
                    binding.ivPrevious.setColorFilter(Color.WHITE.rgb)
                }
                // Leaving Text resets the same views as leaving Sign, since both modes use the
                // same panel.
                binding.layoutEditOptions.layoutCropEdit.show()
                binding.signatureLayout.signatureLayout.hide()
                binding.toolbarGeneralOptions.show()
                binding.ivDelete.show()
                binding.ivDone.hide()
                binding.viewBg.hide()
                binding.tvCroppingImageIndex.textColor(ColorRes.white_always)
                binding.ivBack.setImageDrawable(
                    InsetDrawable(
                        binding.root.context.resources.getDrawable(
                            DrawableRes.ic_back_white,
                            null
                        ), 0
                    )
                )
                val x8 =
                    binding.root.resources.getDimensionPixelSize(SdpDimenIds._8sdp)
                binding.ivBack.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = x8
                }
            }
        }
    },
    /**
     * None leaves every view untouched for both values of isSelected. Selecting or deselecting it
     * keeps whatever state the previous mode left behind.
     */
    None {
        override fun apply(binding: ImageEditorBinding, isSelected: Boolean) {
        }
    }
}
