/*
 * Binds the suggestion row layout, LayoutResources.item_suggestions, whose root must be a
 * ConstraintLayout holding one TextView with id tvSuggestion.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ItemSuggestionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, published as a public field in addition to getRoot.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvSuggestion;

    private ItemSuggestionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout root, @NonNull TextView tvSuggestion) {
        this.rootView = rootView;
        this.root = root;
        this.tvSuggestion = tvSuggestion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.item_suggestions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSuggestionsBinding bind(@NonNull View rootView) {
        // The cast happens before the lookup, so a root of another type throws ClassCastException
        // before any id is checked.
        ConstraintLayout root = (ConstraintLayout) rootView;

        int id = ViewIds.tvSuggestion;
        TextView tvSuggestion = ViewBindings.findChildViewById(rootView, id);
        // With a single required child there is no labeled block; the missing-view error is thrown
        // right here.
        if (tvSuggestion == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The same root is passed twice: once as the private field behind getRoot, once as the
        // public root field.
        return new ItemSuggestionsBinding((ConstraintLayout) rootView, root, tvSuggestion);
    }
}
