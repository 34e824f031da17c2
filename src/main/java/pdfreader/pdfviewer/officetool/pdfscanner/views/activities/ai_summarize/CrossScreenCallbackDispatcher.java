/*
 * Gathers single-argument callbacks from many screens into one type. An instance stores only a
 * kind number, and invoke casts its argument and passes it to a static handler on the class that
 * number selects. No activity instance is held, so each handler receives only the callback
 * argument. The handler's result is returned as the callback's result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import callbacks.ActivityCallback;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback.FeedbackActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_text_signature.ImageTextActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf.ListenPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding.OnboardingActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.PdfFileActions;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search.SearchActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash.SplashLatestActivity;

// Routes a one-argument callback to the static handler of the screen selected by kind.
public final class CrossScreenCallbackDispatcher implements ActivityCallback {
    /**
     * The only state, fixed at construction; for example, an instance built with 13 always calls
     * HomeActivity.onHomeDisplayAdLoaded.
     */
    public final int kind;

    public CrossScreenCallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        // Cases are grouped by class: 0 to 7 call ChatAiActivity, 8 to 10 ChooseFileActivity, 13
        // to 15 HomeActivity and 21 to 24 ReadPdfFileActivity. Renumbering a case changes which
        // handler every existing instance built with that number reaches.
        switch (kind) {
            case 0: return ChatAiActivity.onFeedbackRatingSelected((Integer) arg);
            case 1: return ChatAiActivity.onRegenerateResponseResult((Boolean) arg);
            case 2: return ChatAiActivity.handleRegenerateResponse((Boolean) arg);
            case 3: return ChatAiActivity.updateLayoutFlagAction((Boolean) arg);
            case 4: return ChatAiActivity.onAdLayoutChanged((Boolean) arg);
            case 5: return ChatAiActivity.updateLayoutFlagEightyThree((Boolean) arg);
            case 6: return ChatAiActivity.onAdLayoutChangedNested((Boolean) arg);
            // Reaches a handler nested in ChatAiActivity.ViewClickListener, which, like the
            // others, receives no activity instance.
            case 7: return ChatAiActivity.ViewClickListener.onViewClickNested((android.view.View) arg);
            case 8: return ChooseFileActivity.runLoadDisplayAdResult((ads.DisplayAd) arg);
            case 9: return ChooseFileActivity.runUriToPdfModel((pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel) arg);
            case 10: return ChooseFileActivity.bindAllViewClick((android.view.View) arg);
            case 11: return CameraActivity.onDisplayAdClicked((ads.DisplayAd) arg);
            case 12: return FeedbackActivity.SubmitFeedbackCoroutine.returnUnit((Boolean) arg);
            case 13: return HomeActivity.onHomeDisplayAdLoaded((ads.DisplayAd) arg);
            case 14: return HomeActivity.openFeedBackSheetRemote2((Integer) arg);
            case 15: return HomeActivity.onListingNativeAdLoaded((ads.DisplayAd) arg);
            case 16: return ImageGalleryActivity.onGalleryAdClicked((ads.DisplayAd) arg);
            case 17: return ImageTextActivity.onDisplayAdClicked((ads.DisplayAd) arg);
            case 18: return ListenPdfActivity.loadReaderDisplayAdCallback((ads.DisplayAd) arg);
            // Kinds 19 and 21 pass the argument without a cast, so those handlers take any object.
            // Every other case throws ClassCastException when given a non-null argument of the
            // wrong type.
            case 19: return ListenPdfActivity.onInterstitialLoadedBinding(arg);
            case 20: return OnboardingActivity.onDisplayAdClicked((ads.DisplayAd) arg);
            case 21: return ReadPdfFileActivity.onReaderCallback(arg);
            case 22: return ReadPdfFileActivity.openFeedbackSheetRemoteAction((Integer) arg);
            case 23: return ReadPdfFileActivity.loadReaderDisplayAdAction((ads.DisplayAd) arg);
            case 24: return ReadPdfFileActivity.onReaderPageChanged((Integer) arg);
            case 25: return PdfFileActions.DeleteFileCoroutine.acceptResult((Boolean) arg);
            // The only case whose argument is cast to Throwable.
            case 26: return RecentlyAddedActivity.LoadErrorHandler.onLoadError((Throwable) arg);
            case 27: return SearchActivity.onBannerAdEmpty((ads.DisplayAd) arg);
            case 28: return SplashLatestActivity.ignoreSubscriptionResult((Boolean) arg);
            // Catches kind 29 and every value outside 0 to 28, casting the argument to DisplayAd.
            default: return SplashLatestActivity.onSplashDisplayAdFailed((ads.DisplayAd) arg);
        }
    }
}
