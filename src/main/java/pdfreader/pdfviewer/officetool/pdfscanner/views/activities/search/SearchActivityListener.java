/*
 * Adapts two AndroidX callbacks for the search screen onto static handlers of SearchActivity. An
 * activity result is treated as a boolean, and a window-insets pass hands over the view and the
 * insets. Each call also passes the held activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class SearchActivityListener implements OnApplyWindowInsetsListener, ActivityResultCallback {
    public final SearchActivity activity;

    public SearchActivityListener(SearchActivity target) {
        this.activity = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The raw result is cast to Boolean and unboxed. A non-Boolean result throws
        // ClassCastException, and a null result throws NullPointerException.
        SearchActivity.onMicPermissionResult(activity, (boolean) result);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View param, WindowInsetsCompat target) {
        return SearchActivity.applyWindowInsets(activity, param, target);
    }
}
