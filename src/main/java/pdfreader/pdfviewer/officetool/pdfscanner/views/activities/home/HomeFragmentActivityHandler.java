/*
 * Routes an Activity result to a static handler that also receives a Fragment, letting the home,
 * listen, office reader, PDF reader and more screens share one callback class. The kind chosen at
 * construction selects the handler, and the fragment is stored as given and passed on unchanged.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import android.app.Activity;

import callbacks.ActivityCallback;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf.ListenPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more.MoreFragment;

public final class HomeFragmentActivityHandler implements ActivityCallback {
    public final androidx.fragment.app.Fragment fragment;
    public final int kind;

    public HomeFragmentActivityHandler(androidx.fragment.app.Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // functions.ActivityCallback
    public final Object invoke(Object p1) {
        // Kinds 0 to 4 each have their own case, and kind 5 and any other value go to
        // MoreFragment's alternate result handler. Every branch casts the argument to Activity.
        switch (this.kind) {
            case 0:
                return HomeActivity.handleAfterPremium(this.fragment, (Activity) p1);
            case 1:
                return ListenPdfActivity.handleActivityResult(this.fragment, (Activity) p1);
            case 2:
                return ReadOfficeFilesActivity.handleSubscriptionDialogResult(this.fragment, (Activity) p1);
            case 3:
                return ReadPdfFileActivity.handelAfterSubscriptionDialog2(this.fragment, (Activity) p1);
            case 4:
                return MoreFragment.onMoreActivityResult(this.fragment, (Activity) p1);
            default:
                return MoreFragment.onMoreActivityResultAlt(this.fragment, (Activity) p1);
        }
    }
}
