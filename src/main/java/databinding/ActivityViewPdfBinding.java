/*
 * Wraps an inflated activity_view_pdf tree and holds direct references to its root, the page-list
 * card and the PDFView, so callers do not repeat findViewById calls. Both inflate overloads end in
 * bind, which looks up each required child once and then either builds the binding or throws. The
 * private constructor is reached only from bind, so every instance has all fields non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.activity_view_pdf: the pdf view and the card that shows the page list.
 */
public final class ActivityViewPdfBinding implements ViewBinding {
  /**
   * Kept as the layout's root type. bind casts the passed view to ConstraintLayout only after both
   * children are found, so a root of another type throws ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewShowPagesId;

  @NonNull
  public final PDFView pdfView;

  private ActivityViewPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewShowPagesId, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.cardViewShowPagesId = cardViewShowPagesId;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.activity_view_pdf, parent, false);
    // A null parent with attachToParent true throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPdfBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    // Any break jumps past the return to the lines below the block, where id still holds the id
    // that was not found.
    missingId: {
      id = R.id.cardViewShowPagesId;
      CardView cardViewShowPagesId = ViewBindings.findChildViewById(rootView, id);
      if (cardViewShowPagesId == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      return new ActivityViewPdfBinding((ConstraintLayout) rootView, cardViewShowPagesId, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
