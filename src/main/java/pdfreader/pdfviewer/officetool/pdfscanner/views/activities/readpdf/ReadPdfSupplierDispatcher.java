/*
 * Acts as a shared no-argument factory for several screens, where the integer mode alone picks
 * which static creator runs. The creators span ReadPdfFileActivity, PlayerModuleFactories,
 * WhatsNewActivity, ChooserAdapterProvider, FileListingFragment and MoreFragment. No activity or
 * binding is captured, and every invoke calls the chosen creator afresh.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.PlayerModuleFactories;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.whatsnew.WhatsNewActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ChooserAdapterProvider;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingFragment;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more.MoreFragment;

public final class ReadPdfSupplierDispatcher implements kotlin.jvm.functions.Function0 {
    /**
     * The selector is the only state held, so one instance can be invoked any number of times.
     */
    public final int mode;

    public ReadPdfSupplierDispatcher(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ReadPdfFileActivity.openFeedbackSubmitSheetRemoteAction();
            case 1:
                return ReadPdfFileActivity.getReaderState();
            case 2:
                return PlayerModuleFactories.createPdfModel();
            case 3:
                return PlayerModuleFactories.createPagesModel();
            case 4:
                return WhatsNewActivity.createUpdatesAdapter();
            case 5:
                return ChooserAdapterProvider.createChooserAdapter();
            case 6:
                return FileListingFragment.createFileListing();
            // Mode 7 and any unlisted value return MoreFragment.createMoreState.
            default:
                return MoreFragment.createMoreState();
        }
    }

}
