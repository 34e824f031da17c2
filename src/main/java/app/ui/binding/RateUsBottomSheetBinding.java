/*
 * Binds the rate-us bottom sheet layout into one object whose public fields give typed access to
 * its views. Either inflate method builds the layout and passes its root to bind. bind looks up
 * eight required children by id in a fixed order and throws a NullPointerException naming the
 * first one absent. When all are found, the private constructor stores them with the root, so each
 * instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class RateUsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageFilterView ivBgView;

  @NonNull
  public final View ivRateUsBg;

  @NonNull
  public final AppCompatImageView ivRateUsTop;

  @NonNull
  public final AppCompatTextView tvRateNot;

  @NonNull
  public final AppCompatTextView tvRateUs;

  @NonNull
  public final AppCompatTextView tvRateUsTitle;

  @NonNull
  public final View viewRateUsTopBg;

  /**
   * Only bind calls this, after each lookup has returned non-null, so no argument is null.
   */
  private RateUsBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgClose,
      @NonNull ImageFilterView ivBgView, @NonNull View ivRateUsBg,
      @NonNull AppCompatImageView ivRateUsTop, @NonNull AppCompatTextView tvRateNot,
      @NonNull AppCompatTextView tvRateUs, @NonNull AppCompatTextView tvRateUsTitle,
      @NonNull View viewRateUsTopBg) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.ivBgView = ivBgView;
    this.ivRateUsBg = ivRateUsBg;
    this.ivRateUsTop = ivRateUsTop;
    this.tvRateNot = tvRateNot;
    this.tvRateUs = tvRateUs;
    this.tvRateUsTitle = tvRateUsTitle;
    this.viewRateUsTopBg = viewRateUsTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the sheet detached, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params for the root. With
    // attachToParent true, parent must be non-null, because addView below is called on it
    // directly.
    View root = inflater.inflate(LayoutResources.layout_bottom_sheet_enjoy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks run in this order, so when several views are absent, the exception names only the
      // first reached, starting with this one.
      id = ViewIds.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = ViewIds.ivBgView;
      ImageFilterView ivBgView = ViewBindings.findChildViewById(rootView, id);
      if (ivBgView == null) {
        break missingId;
      }

      id = ViewIds.iv_rate_us_bg;
      // Looked up and stored as a plain View, so callers get only View methods on this field.
      View ivRateUsBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRateUsBg == null) {
        break missingId;
      }

      id = ViewIds.iv_rate_us_top;
      AppCompatImageView ivRateUsTop = ViewBindings.findChildViewById(rootView, id);
      if (ivRateUsTop == null) {
        break missingId;
      }

      id = ViewIds.tv_rate_not;
      AppCompatTextView tvRateNot = ViewBindings.findChildViewById(rootView, id);
      if (tvRateNot == null) {
        break missingId;
      }

      id = ViewIds.tv_rate_us;
      AppCompatTextView tvRateUs = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUs == null) {
        break missingId;
      }

      id = ViewIds.tv_rate_us_title;
      AppCompatTextView tvRateUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUsTitle == null) {
        break missingId;
      }

      id = ViewIds.view_rate_us_top_bg;
      View viewRateUsTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewRateUsTopBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all eight
      // lookups succeed.
      return new RateUsBottomSheetBinding((ConstraintLayout) rootView, imgClose, ivBgView,
          ivRateUsBg, ivRateUsTop, tvRateNot, tvRateUs, tvRateUsTitle, viewRateUsTopBg);
    }
    // Reached only by a break, so id still holds the failed lookup; it is resolved to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
