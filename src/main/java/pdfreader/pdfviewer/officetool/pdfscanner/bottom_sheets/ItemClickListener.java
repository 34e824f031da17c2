/*
 * Serves item clicks for two different bottom sheets with one listener class. It stores the sheet
 * under their shared BaseBottomSheetFragment type and downcasts it according to the mode.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets;

import android.view.View;
import android.widget.AdapterView;

import com.brateRen.core.base.BaseBottomSheetFragment;

import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.audio_accent.AudioAccentBottomSheet;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final BaseBottomSheetFragment owner;

    public ItemClickListener(BaseBottomSheetFragment baseBottomSheetFragment, int mode) {
        this.mode = mode;
        this.owner = baseBottomSheetFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The mode must match the owner's real class: mode 0 needs a ThemeSelectionDialog and any
        // other mode an AudioAccentBottomSheet. Otherwise the click throws ClassCastException.
        switch (this.mode) {
            case 0:
                ThemeSelectionDialog.onItemClick((ThemeSelectionDialog) this.owner, adapterView, view, position, id);
                return;
            default:
                AudioAccentBottomSheet.onLanguageItemClick((AudioAccentBottomSheet) this.owner, adapterView, view, position, id);
                return;
        }
    }
}
