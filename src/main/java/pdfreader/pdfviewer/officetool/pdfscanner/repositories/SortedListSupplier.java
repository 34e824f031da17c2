/*
 * Delays a FilesRepository operation on a captured list until invoke runs. Kind 0 replaces the
 * device file list, and any other kind starts a duplicate submission; both receive the same items
 * and owner.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories;

import java.util.ArrayList;

public final class SortedListSupplier implements callbacks.ActionCallback {
    public final int kind;
    public final FilesRepository owner;
    public final ArrayList items;

    public SortedListSupplier(FilesRepository owner, ArrayList items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object invoke() {
    switch (kind) {
                case 0:

                return FilesRepository.replaceDeviceFileList(this.items, this.owner);

 default:

                return FilesRepository.AddDuplicatesAction.startDuplicateSubmission(this.items, this.owner);
    }}

}
