/*
 * Binds one PdfModel to a ChooseFileActivity and forwards a later result for that model to a
 * static handler chosen by type. Types 0 to 4 reach onLockResult through onRenameResult with a
 * kotlin.Pair. The remaining types pass a Boolean to onPdfChecked. The two constructors differ
 * only in argument order and set the same fields.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file;

import kotlin.jvm.functions.Function1;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

// Forwards a result for a PdfModel to ChooseFileActivity; type selects the handler.
public final class LockPdfCallback implements Function1 {
    /**
     * 0 to 4 take a kotlin.Pair result; any other value expects a Boolean.
     */
    public final int type;
    public final PdfModel model;
    public final ChooseFileActivity activity;

    /**
     * Model-first overload; apart from argument order it behaves like the activity-first
     * constructor below.
     */
    public LockPdfCallback(PdfModel model, ChooseFileActivity activity, int i) {
        type = i;
        this.model = model;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                {
                    // Types 0 to 4 all call their handler with model, activity, result in that
                    // order; only the locals copied differ between branches.
                    ChooseFileActivity activity = this.activity;
                    kotlin.Pair result = (kotlin.Pair) o;
                    return ChooseFileActivity.onLockResult(model, activity, result);
                }
            case 1:
                {
                    ChooseFileActivity activity = this.activity;
                    kotlin.Pair result = (kotlin.Pair) o;
                    return ChooseFileActivity.onUnlockResult(model, activity, result);
                }
            case 2:
                {
                    PdfModel model = this.model;
                    kotlin.Pair result = (kotlin.Pair) o;
                    return ChooseFileActivity.onDeleteResult(model, this.activity, result);
                }
            case 3:
                {
                    PdfModel model = this.model;
                    kotlin.Pair result = (kotlin.Pair) o;
                    return ChooseFileActivity.onFavoriteResult(model, this.activity, result);
                }
            case 4:
                {
                    PdfModel model = this.model;
                    kotlin.Pair result = (kotlin.Pair) o;
                    return ChooseFileActivity.onRenameResult(model, this.activity, result);
                }
            default:
                {
                    // A null argument throws NullPointerException on unboxing. This handler takes
                    // the activity before the model, unlike the Pair handlers above.
                    boolean booleanValue = (Boolean) o;
                    return ChooseFileActivity.onPdfChecked(this.activity, model, booleanValue);
                }
        }
    }

    /**
     * Activity-first overload; it leaves the same state as the other constructor.
     */
    public LockPdfCallback(ChooseFileActivity activity, PdfModel model, int i) {
        type = i;
        this.activity = activity;
        this.model = model;
    }
}
