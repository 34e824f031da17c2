/*
 * Binds the rate-us bottom sheet layout to typed fields: a celebration image, five star
 * animations, a container and two text views. inflate builds the tree from the sheet's layout
 * resource and passes its root to bind. bind resolves every child by id in a fixed order and
 * returns a binding only when all nine are found. Otherwise it throws a NullPointerException
 * naming the first id it could not resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * Holds one reference per required view, all final and set once by the private constructor.
 * Instances can only come from bind or inflate, so every field is non-null.
 */
public final class BottomSheetRateUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivRateUsCelebration;

  /**
   * lottieStar1 to lottieStar5 are five separate animation views looked up one after another; each
   * is its own field rather than an array, so code that acts on all stars must touch all five.
   */
  @NonNull
  public final LottieAnimationView lottieStar1;

  @NonNull
  public final LottieAnimationView lottieStar2;

  @NonNull
  public final LottieAnimationView lottieStar3;

  @NonNull
  public final LottieAnimationView lottieStar4;

  @NonNull
  public final LottieAnimationView lottieStar5;

  /**
   * Typed as LinearLayout, so the view with the rate_us id must be a LinearLayout, or the typed
   * lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rateUs;

  @NonNull
  public final AppCompatTextView tvRateUsDesc;

  @NonNull
  public final AppCompatTextView tvRateUsTitle;

  private BottomSheetRateUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivRateUsCelebration, @NonNull LottieAnimationView lottieStar1,
      @NonNull LottieAnimationView lottieStar2, @NonNull LottieAnimationView lottieStar3,
      @NonNull LottieAnimationView lottieStar4, @NonNull LottieAnimationView lottieStar5,
      @NonNull LinearLayout rateUs, @NonNull AppCompatTextView tvRateUsDesc,
      @NonNull AppCompatTextView tvRateUsTitle) {
    this.rootView = rootView;
    this.ivRateUsCelebration = ivRateUsCelebration;
    this.lottieStar1 = lottieStar1;
    this.lottieStar2 = lottieStar2;
    this.lottieStar3 = lottieStar3;
    this.lottieStar4 = lottieStar4;
    this.lottieStar5 = lottieStar5;
    this.rateUs = rateUs;
    this.tvRateUsDesc = tvRateUsDesc;
    this.tvRateUsTitle = tvRateUsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the sheet's root is returned detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout params be resolved against it while keeping
    // inflation itself unattached; attaching happens below only when asked, and then the parent
    // must not be null.
    View root = inflater.inflate(LayoutResources.layout_bottom_sheet_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRateUsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    // The checks run in field order, which decides which id is reported. For example, if both
    // lottieStar3 and rate_us are absent, the loop breaks at lottieStar3, and the message names
    // that id, never rate_us.
    missingId: {
      id = ViewIds.iv_rate_us_celebration;
      AppCompatImageView ivRateUsCelebration = ViewBindings.findChildViewById(rootView, id);
      if (ivRateUsCelebration == null) {
        break missingId;
      }

      id = ViewIds.lottieStar1;
      LottieAnimationView lottieStar1 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar1 == null) {
        break missingId;
      }

      id = ViewIds.lottieStar2;
      LottieAnimationView lottieStar2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar2 == null) {
        break missingId;
      }

      id = ViewIds.lottieStar3;
      LottieAnimationView lottieStar3 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar3 == null) {
        break missingId;
      }

      id = ViewIds.lottieStar4;
      LottieAnimationView lottieStar4 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar4 == null) {
        break missingId;
      }

      id = ViewIds.lottieStar5;
      LottieAnimationView lottieStar5 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar5 == null) {
        break missingId;
      }

      id = ViewIds.rate_us;
      LinearLayout rateUs = ViewBindings.findChildViewById(rootView, id);
      if (rateUs == null) {
        break missingId;
      }

      id = ViewIds.tv_rate_us_desc;
      AppCompatTextView tvRateUsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUsDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_rate_us_title;
      AppCompatTextView tvRateUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUsTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a different root type throws
      // ClassCastException even when every child was found.
      return new BottomSheetRateUsBinding((ConstraintLayout) rootView, ivRateUsCelebration,
          lottieStar1, lottieStar2, lottieStar3, lottieStar4, lottieStar5, rateUs, tvRateUsDesc,
          tvRateUsTitle);
    }
    // Converts the id left in id into its package:type/entry resource name, so the exception text
    // identifies the absent view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
