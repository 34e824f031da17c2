/*
 * Packs an owner, a details object, a time value and a kind into one ActivityCallback that several
 * screens share. Kind 0 hands a network response for the summarize sheet to
 * SummaryStatusCollector. Kinds 1 to 7 each forward an ad-loaded result to a static handler on one
 * activity class, passing the stored time and RemoteAdDetails along with the raw callback
 * argument. Fields are typed Object so a single class can carry every pairing, and the kind alone
 * decides the casts made in invoke.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize;

import callbacks.ActivityCallback;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.network.NetworkResponse;
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.PdfSelectionsActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ReOrderPagesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign.AddSignToPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_text.AddTextToPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiAssistantActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.ChatAiActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorActivity;

public final class SummarizeNavigationListener implements ActivityCallback {
    /**
     * Holds a NetworkResponse for kind 0 and RemoteAdDetails for every other kind.
     */
    public final Object details;
    /**
     * Holds the SummarizeBottomSheet for kind 0. For every other kind it holds the activity whose
     * handler the kind names.
     */
    public final Object owner;
    // Selects which owner type and handler invoke dispatches to.
    public final int kind;
    /**
     * Passed unchanged to every handler. This class never reads it otherwise.
     */
    public final long time;

    /**
     * The two activity constructors differ only in whether owner or time comes first, and they
     * store the same fields. Neither checks kind. Passing 0 here would make invoke cast an
     * activity to SummarizeBottomSheet and fail.
     */
    public SummarizeNavigationListener(AppCompatActivity owner, long time, RemoteAdDetails details, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.time = time;
        this.details = details;
    }

    public SummarizeNavigationListener(long time, AppCompatActivity owner, RemoteAdDetails details, int kind) {
        this.kind = kind;
        this.time = time;
        this.owner = owner;
        this.details = details;
    }

    /**
     * Fixes kind at 0, the only pairing that uses a NetworkResponse.
     */
    public SummarizeNavigationListener(SummarizeBottomSheet owner, NetworkResponse details, long time) {
        this.kind = 0;
        this.owner = owner;
        this.details = details;
        this.time = time;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts owner and details to the types its handler expects, so the kind must
        // match the owner's concrete class. For example, kind 3 needs an AddSignToPdfActivity. A
        // mismatch throws ClassCastException when invoke runs, not when the listener is built.
        switch (this.kind) {
            case 0:
                // Only kind 0 casts the callback argument. The ad handlers receive obj as a plain
                // Object.
                Activity activity = (Activity) obj;
                return SummaryStatusCollector.handleStatus((SummarizeBottomSheet) owner, (NetworkResponse) details, time, activity);
            case 1:
                return PdfSelectionsActivity.onInterstitialLoaded((PdfSelectionsActivity) owner, time, (RemoteAdDetails) details, obj);
            case 2:
                // This handler and the image editor's take time before the owner, unlike the other
                // ad handlers.
                return ReOrderPagesActivity.onInterstitialAdLoaded(time, (ReOrderPagesActivity) owner, (RemoteAdDetails) details, obj);
            case 3:
                return AddSignToPdfActivity.onAdLoaded((AddSignToPdfActivity) owner, time, (RemoteAdDetails) details, obj);
            case 4:
                return AddTextToPdfActivity.onAdLoaded((AddTextToPdfActivity) owner, time, (RemoteAdDetails) details, obj);
            case 5:
                return AiAssistantActivity.onAdLoaded((AiAssistantActivity) owner, time, (RemoteAdDetails) details, obj);
            case 6:
                return ChatAiActivity.onLoadAdsResult((ChatAiActivity) owner, time, (RemoteAdDetails) details, obj);
            // Kind 7, and any value above 6 or below 0, reaches the image editor handler.
            default:
                return ImageEditorActivity.onAdLoaded(time, (ImageEditorActivity) owner, (RemoteAdDetails) details, obj);
        }
    }
}
