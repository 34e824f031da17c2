/*
 * Lets a gallery picker ask whether a Uri is selected, report toggles by position, and trigger an
 * import.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs;

import android.net.Uri;

public interface GalleryPickerListener {
    boolean isGalleryImageSelected(Uri uri);

    void onGalleryImageSelect(Uri uri, int position, boolean selected);

    void onGalleryImport();
}
