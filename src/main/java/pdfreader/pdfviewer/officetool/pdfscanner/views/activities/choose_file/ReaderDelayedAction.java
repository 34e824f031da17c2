/*
 * Serves as both an activity-result callback and a swipe-to-refresh listener for one
 * ChooseFileActivity. Each event goes to a static handler together with a shared view binding, and
 * because the binding is captured at construction, both handlers act on the same views.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.ChooseFileBinding;

public final class ReaderDelayedAction implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final ChooseFileBinding binding;
    public final ChooseFileActivity activity;

    public ReaderDelayedAction(ChooseFileBinding binding, ChooseFileActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object o) {
        ChooseFileActivity activity = this.activity;
        // Assumes the registration delivers an ActivityResult; any other result type throws
        // ClassCastException.
        ActivityResult result = (ActivityResult) o;
        ChooseFileActivity.onSettingsResult(binding, activity, result);
    }

    @Override
    public void onRefresh() {
        ChooseFileActivity.onSwipeRefresh(binding, activity);
    }
}
