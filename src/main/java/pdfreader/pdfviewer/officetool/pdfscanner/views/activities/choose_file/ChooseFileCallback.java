/*
 * Lets one Function1 class stand in for fourteen ChooseFileActivity callbacks. The int given at
 * construction picks a static handler, the single argument is cast to that handler's parameter
 * type, and the handler's return value goes back to the caller. The activity is held in a field so
 * each instance can be passed wherever a one-argument function is wanted.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.functions.Function1;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

// Forwards activity, view, result or PdfModel callbacks to ChooseFileActivity; type selects the handler.
public final class ChooseFileCallback implements Function1 {
    /**
     * Fixed for the life of the instance. Every value above 12, and any negative value, reaches
     * the convert handler in the default branch.
     */
    public final int type;
    public final ChooseFileActivity activity;

    public ChooseFileCallback(ChooseFileActivity activity, int i) {
        type = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument type must match the type value: Activity for 0, kotlin.Pair for 1, View for
        // 2 to 7, PdfModel for 8, 9 and 11 onward, Boolean for 10.
        switch (type) {
            case 0:
                {
                    // This local only shadows the field. The handler takes the argument first and
                    // the activity second, the reverse of the other branches.
                    ChooseFileActivity activity = this.activity;
                    return ChooseFileActivity.onActivityCallback((Activity) o, activity);
                }
            case 1:
                return ChooseFileActivity.onResultPair(this.activity, (kotlin.Pair) o);
            case 2:
                return ChooseFileActivity.onBackClick(this.activity, (View) o);
            case 3:
                return ChooseFileActivity.onSearchClick(this.activity, (View) o);
            case 4:
                return ChooseFileActivity.onSortClick(this.activity, (View) o);
            case 5:
                return ChooseFileActivity.onSelectAllClick(this.activity, (View) o);
            case 6:
                return ChooseFileActivity.onDoneClick(this.activity, (View) o);
            case 7:
                return ChooseFileActivity.onMenuClick(this.activity, (View) o);
            case 8:
                return ChooseFileActivity.onPdfSelected(this.activity, (PdfModel) o);
            case 9:
                return ChooseFileActivity.PdfClickHandler.handle(this.activity, (PdfModel) o);
            case 10:
                {
                    // A null argument throws NullPointerException at this unboxing instead of
                    // reaching the permission handler.
                    boolean booleanValue = (Boolean) o;
                    return ChooseFileActivity.PermissionHandler.onPermissionResult(this.activity, booleanValue);
                }
            case 11:
                return ChooseFileActivity.ShareHandler.handle(this.activity, (PdfModel) o);
            case 12:
                return ChooseFileActivity.PrintHandler.handle(this.activity, (PdfModel) o);
            // Catches type 13 and anything outside 0 to 12. An argument that is not a PdfModel
            // throws ClassCastException here.
            default:
                return ChooseFileActivity.ConvertHandler.handle(this.activity, (PdfModel) o);
        }
    }
}
