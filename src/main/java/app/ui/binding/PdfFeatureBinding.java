/*
 * Wraps an inflated feature card whose root is a ConstraintLayout: both inflate overloads end in
 * bind, which only casts and keeps the root, and getRoot gives back that same view for adding to a
 * parent or setting the click.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds one feature card included from R.layout.layout_features. The card is used only as a whole
 * (its root takes the click), so it has no required children.
 */
public final class PdfFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PdfFeatureBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the card is returned unattached, and the root's layout_ width and height are
   * ignored by the inflater.
   */
  @NonNull
  public static PdfFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, only supplies LayoutParams for the root; attachToParent true requires it to
   * be non-null, because addView is called on it.
   */
  @NonNull
  public static PdfFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.layout_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfFeatureBinding bind(@NonNull View rootView) {
    // The layout has no required children; only the root type is checked, by this cast.
    return new PdfFeatureBinding((ConstraintLayout) rootView);
  }
}
