/*
 * Supplies a fragment's host activity on demand: invoke calls requireActivity, which throws
 * IllegalStateException while the fragment is not attached to an activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ActivityProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return fragment.requireActivity();
    }
}
