/*
 * Keeps a view binding and its ChooseFileActivity together so one Function1 can route either an
 * Activity callback or a View click to the activity's static handlers with the binding attached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file;

import android.app.Activity;
import android.view.View;

import app.ui.binding.ChooseFileBinding;
import kotlin.jvm.functions.Function1;

// Forwards an activity or view callback to ChooseFileActivity; the constructor used picks the target.
public final class SelectionViewHolder implements Function1 {
    /**
     * Never passed in. The binding-first constructor sets 1 and the activity-first one sets 0, so
     * swapping the argument order changes which handler runs.
     */
    public final int type;
    public final ChooseFileBinding binding;
    public final ChooseFileActivity activity;

    public SelectionViewHolder(ChooseFileBinding binding, ChooseFileActivity activity) {
        type = 1;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                {
                    ChooseFileBinding binding = this.binding;
                    Activity hostActivity = (Activity) o;
                    // Type 0 passes the activity, the binding and then the argument Activity. The
                    // View branch below passes the binding first.
                    return ChooseFileActivity.handleActivityWithBinding(this.activity, binding, hostActivity);
                }
            default:
                {
                    ChooseFileActivity activity = this.activity;
                    // A non-View argument throws ClassCastException here.
                    View view = (View) o;
                    return ChooseFileActivity.handleBindingViewClick(binding, activity, view);
                }
        }
    }

    public SelectionViewHolder(ChooseFileActivity activity, ChooseFileBinding binding) {
        type = 0;
        this.activity = activity;
        this.binding = binding;
    }
}
