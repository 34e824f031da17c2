/*
 * Wraps the shared rating dialog so the caller learns when it closes for good.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.enjoy_rate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import pdfreader.pdfviewer.officetool.pdfscanner.enums.DialogeType
import com.brateRen.core.enums.DialogeType as RateType

/**
 * The rating sheet for screens that wait for it: the shared EnjoyRateDialog for [type], with
 * [onClosed] run once the sheet is gone (not when it is only recreated for a configuration change).
 */
object EnjoyRateBottomSheet {
    /**
     * valueOf looks the constant up by name, so every app DialogeType needs a core constant of the
     * same name; a missing one throws IllegalArgumentException here.
     */
    fun newInstance(type: DialogeType, onClosed: () -> Unit = {}): EnjoyRateDialog =
        EnjoyRateDialog.newInstance(RateType.valueOf(type.name)).also { sheet ->
            sheet.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && sheet.activity?.isChangingConfigurations != true) onClosed()
            })
        }
}
