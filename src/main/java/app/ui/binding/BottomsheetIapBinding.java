/*
 * Gives typed access to the views of the bottomsheet_iap layout. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up seven child views by id and stores them in
 * final fields. A binding therefore holds every child or is never created, because bind throws as
 * soon as one is missing. bind can also be called directly on a root that was inflated elsewhere,
 * and getRoot returns the root the binding was built on.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class BottomsheetIapBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and handed out only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomSheetContainer;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final TextView descText;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final AppCompatImageView pdfIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatTextView tvContinue;

    private BottomsheetIapBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomSheetContainer, @NonNull ImageButton btnClose,
            @NonNull TextView descText, @NonNull ConstraintLayout header,
            @NonNull AppCompatImageView pdfIcon, @NonNull TextView titleText,
            @NonNull AppCompatTextView tvContinue) {
        this.rootView = rootView;
        this.bottomSheetContainer = bottomSheetContainer;
        this.btnClose = btnClose;
        this.descText = descText;
        this.header = header;
        this.pdfIcon = pdfIcon;
        this.titleText = titleText;
        this.tvContinue = tvContinue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomsheetIapBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomsheetIapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attach false lets the inflater build layout params that
        // suit parent. Attaching is done by hand below because inflating with attach true would
        // return the parent, not the layout root that bind expects.
        View root = inflater.inflate(LayoutResources.bottomsheet_iap, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomsheetIapBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block to report its resource name.
        int id;
        // Each step stores its id before searching, so after a break id names the first view not
        // found. For example, if btnClose is absent, id holds ViewIds.btn_close and descText and
        // the later views are never searched.
        missingId: {
            id = ViewIds.bottomSheetContainer;
            ConstraintLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetContainer == null) {
                break missingId;
            }

            id = ViewIds.btn_close;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = ViewIds.descText;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = ViewIds.header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.pdfIcon;
            AppCompatImageView pdfIcon = ViewBindings.findChildViewById(rootView, id);
            if (pdfIcon == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.tv_continue;
            AppCompatTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvContinue == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so calling bind on a view of another type
            // throws ClassCastException after all lookups succeed.
            return new BottomsheetIapBinding((ConstraintLayout) rootView, bottomSheetContainer, btnClose, descText, header, pdfIcon, titleText, tvContinue);
        }
        // Reached only through a break; getResourceName turns the stored id into its resource name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
