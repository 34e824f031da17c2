/*
 * Binds the custom_toast_err_response layout. inflate creates the view tree and hands its root to
 * bind, which finds the image and text children by id and wraps them together with the
 * LinearLayout root. The root is exposed twice, through getRoot and as toastLayoutRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class CustomToastErrResponseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView imageViewToast;

    /**
     * Same object as the root returned by getRoot; it is taken from the root directly, not looked
     * up by id.
     */
    @NonNull
    public final LinearLayout toastLayoutRoot;

    @NonNull
    public final AppCompatTextView tvToast;

    private CustomToastErrResponseBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView imageViewToast, @NonNull LinearLayout toastLayoutRoot,
            @NonNull AppCompatTextView tvToast) {
        this.rootView = rootView;
        this.imageViewToast = imageViewToast;
        this.toastLayoutRoot = toastLayoutRoot;
        this.tvToast = tvToast;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomToastErrResponseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomToastErrResponseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done separately so that bind
        // receives the layout root and not the parent.
        View root = inflater.inflate(LayoutResources.custom_toast_err_response, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomToastErrResponseBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block to report its resource name.
        int id;
        // id always holds the id of the latest lookup, so a break reports the view that was
        // missing. If imageViewToast is absent, tvToast is never searched.
        missingId: {
            id = ViewIds.imageViewToast;
            AppCompatImageView imageViewToast = ViewBindings.findChildViewById(rootView, id);
            if (imageViewToast == null) {
                break missingId;
            }

            // The root is used here with no lookup, so this step cannot break out. The cast throws
            // ClassCastException if the root is not a LinearLayout, and that happens before
            // tvToast is searched.
            LinearLayout toastLayoutRoot = (LinearLayout) rootView;

            id = ViewIds.tvToast;
            AppCompatTextView tvToast = ViewBindings.findChildViewById(rootView, id);
            if (tvToast == null) {
                break missingId;
            }

            return new CustomToastErrResponseBinding((LinearLayout) rootView, imageViewToast,
                    toastLayoutRoot, tvToast);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
