package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.view.View;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

/**
 * Kotlin one-argument function that fits ListenPdfActivity callbacks of several shapes into one
 * Function1 type: View clicks, Boolean flags, a Pair, an Activity and a PdfModel. invoke casts the
 * argument for the selected kind, calls the static target and returns its result.
 */
public final class ListenPdfClickFunction implements Function1 {
    public final int kind;
    public final ListenPdfActivity activity;

    public ListenPdfClickFunction(ListenPdfActivity listenPdfActivity, int kind) {
        this.kind = kind;
        this.activity = listenPdfActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ListenPdfActivity.onViewClickedTwo(this.activity, (View) obj);
            case 1:
                return ListenPdfActivity.bindListenersFirst(this.activity, (View) obj);
            case 2:
                return ListenPdfActivity.bindListenersSecond(this.activity, (View) obj);
            case 3:
                return ListenPdfActivity.onListenerClicked(this.activity, (View) obj);
            case 4:
                // Boolean kinds unbox with booleanValue, so a null argument throws
                // NullPointerException here instead of reaching the target. The same holds for
                // kind 6 and the default branch.
                return ListenPdfActivity.onBottomSheetStateChanged(this.activity, ((Boolean) obj).booleanValue());
            case 5:
                return ListenPdfActivity.onProtectionTypeChanged(this.activity, (Pair) obj);
            case 6:
                return ListenPdfActivity.onBottomSheetStateChangedTwo(this.activity, ((Boolean) obj).booleanValue());
            case 7:
                return ListenPdfActivity.handleAfterSubscriptionDialog(this.activity, (Activity) obj);
            case 8:
                // Argument order is reversed for this target: the PdfModel comes first and the
                // activity second.
                return ListenPdfActivity.ListenPdfModelCoroutine.markModel((PdfModel) obj, this.activity);
            default:
                // Kind 9 and every value not listed above land here. For example, kind 12 also has
                // its argument unboxed as a Boolean.
                return ListenPdfActivity.ListenPdfImageEditorCoroutine.handleBackPress(this.activity, ((Boolean) obj).booleanValue());
        }
    }
}
