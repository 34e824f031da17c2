/*
 * Packs one of six deferred UI actions into a single Runnable: a caller can post it, and later
 * run() hands the stored owner to the matching static helper. The integer kind picks the helper.
 * The owner must have the type that helper's cast expects, or run() throws ClassCastException when
 * it executes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components;

import app.ui.binding.LayoutTextToSpeechPlayerBinding;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.adapter.ImageEditorViewHolder;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.components.SelectedImagesDialog;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.PlayerModule;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingFragment;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more.MoreFragment;

public final class DeferredActionRunner implements Runnable {
    /**
     * Selects the action; any value outside 0 to 4, negatives included, falls through to the
     * MoreFragment task.
     */
    public final int kind;
    /**
     * Receiver for the action, stored untyped and cast only when run() executes.
     */
    public final Object owner;

    public DeferredActionRunner(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ImageEditorManager.RenderUpdateCoroutine.showRenderToast((ImageEditorManager) this.owner);
                return;
            case 1:
                ImageEditorViewHolder.updateEditorView((ImageEditorViewHolder) this.owner);
                return;
            case 2:
                SelectedImagesDialog.onViewCreatedPost((SelectedImagesDialog) this.owner);
                return;
            case 3:
                PlayerModule.Controller.start((LayoutTextToSpeechPlayerBinding) this.owner);
                return;
            case 4:
                FileListingFragment.startScanFile((FileListingFragment) this.owner);
                return;
            default:
                MoreFragment.runMoreTask((MoreFragment) this.owner);
                return;
        }
    }
}
