/*
 * Binds the views of one dialog layout, a RelativeLayout root holding a card, a Lottie animation
 * and four text views, to final fields so callers reach them without repeated lookups. Either
 * inflate method builds the view tree and passes its root to bind, which resolves each child id in
 * turn and constructs the instance only when all six are found. The first missing id ends the
 * lookup and raises a NullPointerException naming that id's resource, so a returned binding always
 * has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class CorruptFileDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cvMain;

    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final AppCompatTextView tvFileCorrupted;

    @NonNull
    public final AppCompatTextView tvFilename;

    @NonNull
    public final AppCompatTextView tvOK;

    @NonNull
    public final AppCompatTextView tvOpenPdf;

    private CorruptFileDialogBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvMain,
            @NonNull LottieAnimationView lottieAnimationView,
            @NonNull AppCompatTextView tvFileCorrupted, @NonNull AppCompatTextView tvFilename,
            @NonNull AppCompatTextView tvOK, @NonNull AppCompatTextView tvOpenPdf) {
        this.rootView = rootView;
        this.cvMain = cvMain;
        this.lottieAnimationView = lottieAnimationView;
        this.tvFileCorrupted = tvFileCorrupted;
        this.tvFilename = tvFilename;
        this.tvOK = tvOK;
        this.tvOpenPdf = tvOpenPdf;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CorruptFileDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from any container and
        // stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CorruptFileDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because attaching would make it return the
        // parent instead of the layout's own root, which bind needs; the parent still supplies
        // layout params. When attachToParent is true, parent must be non-null since addView is
        // called on it.
        View root = inflater.inflate(LayoutResources.layout_dialog_corrupt_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CorruptFileDialogBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labeled block to the error path; id always holds
        // the last id tried, so the message names the first missing view in the order checked
        // below.
        missingId: {
            id = ViewIds.cvMain;
            CardView cvMain = ViewBindings.findChildViewById(rootView, id);
            if (cvMain == null) {
                break missingId;
            }

            id = ViewIds.lottieAnimationView;
            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView == null) {
                break missingId;
            }

            id = ViewIds.tvFileCorrupted;
            AppCompatTextView tvFileCorrupted = ViewBindings.findChildViewById(rootView, id);
            if (tvFileCorrupted == null) {
                break missingId;
            }

            id = ViewIds.tvFilename;
            AppCompatTextView tvFilename = ViewBindings.findChildViewById(rootView, id);
            if (tvFilename == null) {
                break missingId;
            }

            id = ViewIds.tvOK;
            AppCompatTextView tvOK = ViewBindings.findChildViewById(rootView, id);
            if (tvOK == null) {
                break missingId;
            }

            id = ViewIds.tvOpenPdf;
            AppCompatTextView tvOpenPdf = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenPdf == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout; a root of any other type
            // throws ClassCastException here instead of the missing-view error.
            return new CorruptFileDialogBinding((RelativeLayout) rootView, cvMain, lottieAnimationView,
                    tvFileCorrupted, tvFilename, tvOK, tvOpenPdf);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
