/*
 * Presents the two language loaders of AudioAccentBottomSheet as a Function0. It returns the names
 * for mode 0 and the codes for every other mode.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.audio_accent;

import kotlin.jvm.functions.Function0;

public final class AudioAccentSupplier implements Function0 {
    public final int mode;
    public final AudioAccentBottomSheet owner;

    public AudioAccentSupplier(AudioAccentBottomSheet audioAccentBottomSheet, int mode) {
        this.mode = mode;
        this.owner = audioAccentBottomSheet;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached here, so each invoke calls the loader on the owner again.
        switch (this.mode) {
            case 0:
                return AudioAccentBottomSheet.loadLanguageNames(this.owner);
            default:
                return AudioAccentBottomSheet.loadLanguageCodes(this.owner);
        }
    }
}
