/*
 * Forwards the selection object, without any conversion, to AppUtilsKt.updateSelectedDate along
 * with the Function1 stored at construction; the selection's type depends on the picker this
 * listener is attached to.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import kotlin.jvm.functions.Function1;

/**
 * Passes the picker's positive-button selection to the stored callback.
 */
public final class DatePickerCallback implements MaterialPickerOnPositiveButtonClickListener {
    public final Function1 callback;

    public DatePickerCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override // com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
    public final void onPositiveButtonClick(Object obj) {
        AppUtilsKt.updateSelectedDate(this.callback, obj);
    }
}
