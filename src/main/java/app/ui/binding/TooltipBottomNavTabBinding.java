/*
 * Holds typed references to the views of the bottom-navigation tooltip layout. inflate creates the
 * layout and passes its root to bind, which looks up each child by id and throws a
 * NullPointerException naming the first one that is missing; the constructor only stores the
 * results. tooltipRoot is the root view itself, so it and getRoot return the same object.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

public final class TooltipBottomNavTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final ImageView arrowTool;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView indicatorDots;

  /**
   * This is the same object as rootView. bind takes it by casting the root rather than by an id
   * lookup, so it needs no missing-view check.
   */
  @NonNull
  public final ConstraintLayout tooltipRoot;

  @NonNull
  public final TextView tvCurrentToolip;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private TooltipBottomNavTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull ImageView arrowTool, @NonNull ImageView btnClose,
      @NonNull Button btnNext, @NonNull CardView card, @NonNull TextView indicatorDots,
      @NonNull ConstraintLayout tooltipRoot, @NonNull TextView tvCurrentToolip,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.arrowTool = arrowTool;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.card = card;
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
  public static TooltipBottomNavTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipBottomNavTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, which is what bind expects;
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.tooltip_bottom_nav_tab, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipBottomNavTabBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves the failed id in it. Because lookups run
      // in this order, the first absent view is the one reported.
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrowTool;
      ImageView arrowTool = ViewBindings.findChildViewById(rootView, id);
      if (arrowTool == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.indicatorDots;
      TextView indicatorDots = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDots == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root is used as it is. id still holds the
      // indicatorDots id, but nothing can break before id is reassigned. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, before the remaining lookups.
      ConstraintLayout tooltipRoot = (ConstraintLayout) rootView;

      id = R.id.tvCurrentToolip;
      TextView tvCurrentToolip = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentToolip == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TooltipBottomNavTabBinding((ConstraintLayout) rootView, arrow, arrowTool, btnClose,
          btnNext, card, indicatorDots, tooltipRoot, tvCurrentToolip, tvDescription, tvTitle);
    }
    // Reached only through a break. The id is turned into its package:id/entry name so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
