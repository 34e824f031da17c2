/*
 * Wraps the explore-tools item layout and exposes its arrow, icon, subtitle and title views as
 * final fields. Both inflate overloads end in bind. bind looks up each required child by id and
 * builds the binding only when all four are found; otherwise it throws, naming the first id that
 * was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * Binding class cho item_explore_tools.xml
 */
public final class ExploreToolItemBinding implements ViewBinding {
    
    /**
     * This is the view bind received, cast to ConstraintLayout only after every child lookup
     * succeeds, and getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final AppCompatImageView arrow;
    
    @NonNull
    public final AppCompatImageView icon;
    
    @NonNull
    public final AppCompatTextView subtitle;
    
    @NonNull
    public final AppCompatTextView title;
    
    private ExploreToolItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView arrow,
            @NonNull AppCompatImageView icon,
            @NonNull AppCompatTextView subtitle,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    /**
     * The parent is null here, so the inflater has no parent to build layout params from. The
     * root's layout attributes stay unapplied until some container gives it params of its own.
     */
    @NonNull
    public static ExploreToolItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ExploreToolItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so the returned binding wraps the inflated layout root,
        // not the parent. The parent only supplies layout params, and attaching is done by addView
        // below. A true attachToParent with a null parent therefore throws NullPointerException
        // there.
        View root = inflater.inflate(LayoutResources.item_explore_tools, parent,  false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ExploreToolItemBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so when a lookup returns null it still holds that
        // view's id. For example, if arrow is found but icon is not, the message carries the
        // resource name of ViewIds.icon.
        int id;
        id = ViewIds.arrow;
        AppCompatImageView arrow = ViewBindings.findChildViewById(view, id);
        if (arrow != null) {
            id = ViewIds.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = ViewIds.subtitle;
                AppCompatTextView subtitle = ViewBindings.findChildViewById(view, id);
                if (subtitle != null) {
                    id = ViewIds.title;
                    AppCompatTextView title = ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        return new ExploreToolItemBinding((ConstraintLayout) view, arrow, icon, subtitle, title);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
