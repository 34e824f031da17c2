/*
 * Binds the reorder tooltip layout to typed references for its arrow, its close and next controls,
 * its indicator and three text views. inflate builds the tree from the tooltip_reorder layout, and
 * bind resolves the children in a fixed order. The root itself is also exposed as tooltipRoot.
 * Each child lookup throws with the id's resource name when that child is absent, so a returned
 * binding is complete.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ReorderTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView indicatorDots;

  /**
   * tooltipRoot refers to the same object as rootView. It gives callers the root as a public
   * field, besides getRoot.
   */
  @NonNull
  public final ConstraintLayout tooltipRoot;

  @NonNull
  public final TextView tvCurrentToolip;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ReorderTooltipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView btnClose, @NonNull Button btnNext, @NonNull TextView indicatorDots,
      @NonNull ConstraintLayout tooltipRoot, @NonNull TextView tvCurrentToolip,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.indicatorDots = indicatorDots;
    this.tooltipRoot = tooltipRoot;
    this.tvCurrentToolip = tvCurrentToolip;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReorderTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReorderTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is tooltip_reorder, whose name differs from the class name. The root is
    // inflated detached and added to the parent only when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(LayoutResources.tooltip_reorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReorderTooltipBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each child lookup searches below the root and sets id first. The shared error path
      // therefore names the first view, in this order, that is missing.
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.indicatorDots;
      TextView indicatorDots = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDots == null) {
        break missingId;
      }

      // tooltipRoot is the root, not a lookup, so it can never be missing and id is not updated
      // for it. A non-ConstraintLayout root throws ClassCastException here, before tvCurrentToolip
      // is checked.
      ConstraintLayout tooltipRoot = (ConstraintLayout) rootView;

      id = ViewIds.tvCurrentToolip;
      TextView tvCurrentToolip = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentToolip == null) {
        break missingId;
      }

      id = ViewIds.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field. The same instance is also
      // passed as tooltipRoot.
      return new ReorderTooltipBinding((ConstraintLayout) rootView, arrow, btnClose, btnNext,
          indicatorDots, tooltipRoot, tvCurrentToolip, tvDescription, tvTitle);
    }
    // Reached only through a break, with id set to the child that was not found. Its resource name
    // goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
