package pdfreader.pdfviewer.officetool.pdfscanner.other.utils;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

/**
 * Passes the picker's positive-button selection to the stored snapshot callback.
 */
public final class DatePickerCallback implements MaterialPickerOnPositiveButtonClickListener {
    public final androidx.compose.runtime.snapshots.q_2 callback;

    public DatePickerCallback(androidx.compose.runtime.snapshots.q_2 callback) {
        this.callback = callback;
    }

    @Override // com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
    public final void onPositiveButtonClick(Object obj) {
        // The selection arrives untyped; the helper casts or parses it.
        AppUtilsKt.updateSelectedDate(this.callback, obj);
    }
}
