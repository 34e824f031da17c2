/*
 * Binds a layout whose root is a ConstraintLayout holding four text views, giving callers typed
 * final fields in place of findViewById calls. The inflate overloads build the tree and hand the
 * root to bind, which looks up each id in a fixed order and either returns a fully populated
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class DeleteFileDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvDelete;

    @NonNull
    public final AppCompatTextView tvDeleteTitle;

    @NonNull
    public final AppCompatTextView tvMsgDelete;

    private DeleteFileDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvDelete,
            @NonNull AppCompatTextView tvDeleteTitle, @NonNull AppCompatTextView tvMsgDelete) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
        this.tvDeleteTitle = tvDeleteTitle;
        this.tvMsgDelete = tvMsgDelete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeleteFileDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without container layout params and unattached; the caller
        // decides where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeleteFileDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflating with false, so the value passed to bind is
        // the layout root and not the parent. Passing true with a null parent fails at addView.
        View root = inflater.inflate(LayoutResources.layout_dialog_delete_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeleteFileDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that, after a break, it still holds the id that
        // came back null and getResourceName can report it.
        missingId: {
            id = ViewIds.tvCancel;
            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = ViewIds.tvDelete;
            AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            // The resource id is spelled tvDelete_title while the field is tvDeleteTitle; renaming
            // the id in the layout alone makes this lookup return null and bind throw.
            id = ViewIds.tvDelete_title;
            AppCompatTextView tvDeleteTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteTitle == null) {
                break missingId;
            }

            id = ViewIds.tvMsgDelete;
            AppCompatTextView tvMsgDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgDelete == null) {
                break missingId;
            }

            // Requires the root view to be a ConstraintLayout, matching getRoot's return type;
            // otherwise the cast throws ClassCastException.
            return new DeleteFileDialogBinding((ConstraintLayout) rootView, tvCancel, tvDelete,
                    tvDeleteTitle, tvMsgDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
