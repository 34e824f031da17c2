/*
 * Wraps a row layout whose root is a lone checked text view, built by inflate or by bind on an
 * existing view; getRoot and text1 return that same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;

public final class AudioAccentRowBinding implements ViewBinding {
    @NonNull private final AppCompatCheckedTextView rootView;

    @NonNull public final AppCompatCheckedTextView text1;

    private AudioAccentRowBinding(@NonNull AppCompatCheckedTextView rootView,
        @NonNull AppCompatCheckedTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public AppCompatCheckedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioAccentRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioAccentRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false borrows its layout params yet returns the row itself, which
        // bind needs; with attachToParent true, a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(LayoutResources.list_row_audio_accent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioAccentRowBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself serves as text1, because the row has no child to look up; a root of any
        // other type fails this cast with ClassCastException.
        AppCompatCheckedTextView text1 = (AppCompatCheckedTextView) rootView;

        return new AudioAccentRowBinding((AppCompatCheckedTextView) rootView, text1);
    }
}
