/*
 * Routes a one-argument callback to an ad-result handler on one of nine activity types, chosen by
 * kind. The constructor captures an activity, a long value and the kind. invoke casts the stored
 * activity to the type its case expects and passes it, the value and the callback argument to that
 * activity's static handler. Kind and activity must match, because a mismatched pair throws
 * ClassCastException when invoke runs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import ads.DisplayAd;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign.AddSignToPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_text.AddTextToPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding.OnboardingActivity;

public final class ActivityActionHandler implements callbacks.ActivityCallback {
    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Passed unchanged as the second argument to every handler; its meaning is set by the
     * receiving activity.
     */
    public final long value;

    public ActivityActionHandler(androidx.appcompat.app.AppCompatActivity activity, long value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final Object invoke(Object dispatch) {
    // Kinds 0 to 7 go in order to PdfSelections, ReOrderPages, AddSignToPdf, AddTextToPdf,
    // ChooseFile, Camera, Home and ImageEditor. Any other kind reaches OnboardingActivity.
    switch (kind) {
                case 0:

                return PdfSelectionsActivity.onInterstitialFailed((PdfSelectionsActivity) this.activity, this.value, dispatch);

 case 1:

                return ReOrderPagesActivity.onInterstitialAdFailed((ReOrderPagesActivity) this.activity, this.value, dispatch);

 case 2:

                return AddSignToPdfActivity.onInterstitialResult((AddSignToPdfActivity) this.activity, this.value, dispatch);

 case 3:

                return AddTextToPdfActivity.onInterstitialResult((AddTextToPdfActivity) this.activity, this.value, dispatch);

 case 4:

                // Kinds 4, 5 and the default also cast the argument to DisplayAd, so any other
                // argument type fails here. The remaining cases pass the argument on uncast.
                return ChooseFileActivity.runLoadDisplayAd((ChooseFileActivity) this.activity, this.value, (DisplayAd) dispatch);

 case 5:

                return CameraActivity.onDisplayAdFailed((CameraActivity) this.activity, this.value, (DisplayAd) dispatch);

 case 6:

                return HomeActivity.onFileClickInterstitialResult((HomeActivity) this.activity, this.value, dispatch);

 case 7:

                return ImageEditorActivity.onInterstitialResult((ImageEditorActivity) this.activity, this.value, dispatch);

 default:

                return OnboardingActivity.onDisplayAdLoadFailed((OnboardingActivity) this.activity, this.value, (DisplayAd) dispatch);
    }}

}
