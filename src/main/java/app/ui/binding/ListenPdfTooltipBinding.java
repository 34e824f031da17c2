/*
 * Turns the tooltip_listen_pdf layout into a holder of typed views: a LinearLayout, an ImageView,
 * three text views, an inner ConstraintLayout and the root. The root is exposed as both getRoot()
 * and tooltipRoot. inflate builds the tree, optionally adds it to a parent, then calls bind. bind
 * resolves children by id in a fixed order and constructs the holder only when all are present.
 * The first absent child raises a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ListenPdfTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout badgeTryItNow;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnTryIt;

  @NonNull
  public final ConstraintLayout tooltipRoot;

  @NonNull
  public final ConstraintLayout topCard;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ListenPdfTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout badgeTryItNow, @NonNull ImageView btnClose, @NonNull TextView btnTryIt,
      @NonNull ConstraintLayout tooltipRoot, @NonNull ConstraintLayout topCard,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.badgeTryItNow = badgeTryItNow;
    this.btnClose = btnClose;
    this.btnTryIt = btnTryIt;
    this.tooltipRoot = tooltipRoot;
    this.topCard = topCard;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenPdfTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenPdfTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred, so parent only supplies LayoutParams. With attachToParent true, a
    // null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(LayoutResources.tooltip_listen_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenPdfTooltipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.badgeTryItNow;
      LinearLayout badgeTryItNow = ViewBindings.findChildViewById(rootView, id);
      if (badgeTryItNow == null) {
        break missingId;
      }

      id = ViewIds.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnTryIt;
      TextView btnTryIt = ViewBindings.findChildViewById(rootView, id);
      if (btnTryIt == null) {
        break missingId;
      }

      // The cast sits between lookups. A missing badgeTryItNow, btnClose or btnTryIt is reported
      // as a NullPointerException before a root of the wrong type could throw ClassCastException;
      // later misses come after the cast.
      ConstraintLayout tooltipRoot = (ConstraintLayout) rootView;

      id = ViewIds.top_card;
      ConstraintLayout topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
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

      // tooltipRoot and the first argument are the same view, cast twice.
      return new ListenPdfTooltipBinding((ConstraintLayout) rootView, badgeTryItNow, btnClose,
          btnTryIt, tooltipRoot, topCard, tvDescription, tvTitle);
    }
    // id names the failed lookup. With top_card absent, the first three children were found and
    // the root cast succeeded, so the message names the top_card resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
