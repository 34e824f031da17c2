/*
 * Binds the onboarding screen layout to typed fields: a ViewPager2 with a dots indicator, title,
 * description, skip and next text views, a background image, a plain view, and an included ads
 * layout wrapped in its own binding. inflate builds the tree and passes its root to bind. bind
 * resolves ten ids in a fixed order and returns the holder only when every one is present. The
 * included layout is bound as soon as it is found, so its binding is created before the remaining
 * lookups run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.binding.ShimmerAdsBinding;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class OnboardingActivityBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind requires a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsIndicator dotsIndicator;

  /**
   * Holds the nested binding for the included layout rather than the raw included view.
   */
  @NonNull
  public final ShimmerAdsBinding includedAdLayout;

  @NonNull
  public final ImageFilterView ivBgView;

  @NonNull
  public final AppCompatTextView skipButton;

  @NonNull
  public final AppCompatTextView tvDescriptionText;

  @NonNull
  public final AppCompatTextView tvNextButton;

  @NonNull
  public final AppCompatTextView tvTitleText;

  @NonNull
  public final AppCompatTextView tvTitleTextTwo;

  /**
   * Typed as plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The eleven arguments map one-to-one onto the fields. All are non-null because bind calls this
   * only after every lookup succeeds.
   */
  private OnboardingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsIndicator dotsIndicator, @NonNull ShimmerAdsBinding includedAdLayout,
      @NonNull ImageFilterView ivBgView, @NonNull AppCompatTextView skipButton,
      @NonNull AppCompatTextView tvDescriptionText, @NonNull AppCompatTextView tvNextButton,
      @NonNull AppCompatTextView tvTitleText, @NonNull AppCompatTextView tvTitleTextTwo,
      @NonNull View view1, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.includedAdLayout = includedAdLayout;
    this.ivBgView = ivBgView;
    this.skipButton = skipButton;
    this.tvDescriptionText = tvDescriptionText;
    this.tvNextButton = tvNextButton;
    this.tvTitleText = tvTitleText;
    this.tvTitleTextTwo = tvTitleTextTwo;
    this.view1 = view1;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, which would otherwise
    // return the parent instead of this layout's root. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(LayoutResources.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup exits with id set to that view. For instance, if viewPager is the only
    // absent child, nine lookups succeed and the message names viewPager.
    missingId: {
      id = ViewIds.dotsIndicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = ViewIds.includedAdLayout;
      // Found as a plain View first, so a missing include is reported by its id here before
      // ShimmerAdsBinding.bind receives it.
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      ShimmerAdsBinding binding_includedAdLayout = ShimmerAdsBinding.bind(includedAdLayout);

      id = ViewIds.ivBgView;
      ImageFilterView ivBgView = ViewBindings.findChildViewById(rootView, id);
      if (ivBgView == null) {
        break missingId;
      }

      id = ViewIds.skipButton;
      AppCompatTextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = ViewIds.tvDescriptionText;
      AppCompatTextView tvDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionText == null) {
        break missingId;
      }

      id = ViewIds.tvNextButton;
      AppCompatTextView tvNextButton = ViewBindings.findChildViewById(rootView, id);
      if (tvNextButton == null) {
        break missingId;
      }

      id = ViewIds.tvTitleText;
      AppCompatTextView tvTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleText == null) {
        break missingId;
      }

      id = ViewIds.tvTitleText_two;
      AppCompatTextView tvTitleTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTextTwo == null) {
        break missingId;
      }

      id = ViewIds.view1;
      // Only absence can fail this step, since the view needs no type narrower than View.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new OnboardingActivityBinding((ConstraintLayout) rootView, dotsIndicator,
          binding_includedAdLayout, ivBgView, skipButton, tvDescriptionText, tvNextButton,
          tvTitleText, tvTitleTextTwo, view1, viewPager);
    }
    // The failing id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
