/*
 * Creates a view-binding object for the splash layout, with typed public fields for its text
 * views, two Lottie animation views and an included ad section. inflate turns the layout resource
 * into a view tree and passes the root to bind. bind checks each required id in order and wraps
 * the included section in its own nested binding. The first view that cannot be found ends the
 * process with a NullPointerException that names the absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ads.binding.ShimmerAdsBinding;

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnStart;

  /**
   * This field holds a nested binding for the included section instead of a plain view. Reach the
   * views inside the include through this binding's own fields.
   */
  @NonNull
  public final ShimmerAdsBinding includedAdLayout;

  @NonNull
  public final LottieAnimationView ivAppLogo;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final AppCompatTextView tvAdIsLoading;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvSlogan;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnStart, @NonNull ShimmerAdsBinding includedAdLayout,
      @NonNull LottieAnimationView ivAppLogo, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull AppCompatTextView tvAdIsLoading, @NonNull AppCompatTextView tvAppName,
      @NonNull AppCompatTextView tvSlogan) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.includedAdLayout = includedAdLayout;
    this.ivAppLogo = ivAppLogo;
    this.lottieAnimationView = lottieAnimationView;
    this.tvAdIsLoading = tvAdIsLoading;
    this.tvAppName = tvAppName;
    this.tvSlogan = tvSlogan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated resource is activity_splash_latest. attachToRoot stays false so the inflater
    // returns the layout root that bind expects, while parent, if given, supplies the layout
    // params. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(LayoutResources.activity_splash_latest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Each failed lookup breaks out of this labelled block to the error code after it, with id
    // still set. Only a full pass reaches the return.
    missingId: {
      id = ViewIds.btnStart;
      AppCompatTextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = ViewIds.includedAdLayout;
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      // The include's root is found as a plain View and passed to ShimmerAdsBinding.bind. That
      // call runs before the remaining lookups below, so whatever it checks is checked first.
      ShimmerAdsBinding binding_includedAdLayout = ShimmerAdsBinding.bind(includedAdLayout);

      id = ViewIds.ivAppLogo;
      LottieAnimationView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = ViewIds.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = ViewIds.tv_ad_is_loading;
      AppCompatTextView tvAdIsLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvAdIsLoading == null) {
        break missingId;
      }

      id = ViewIds.tvAppName;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = ViewIds.tvSlogan;
      AppCompatTextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      // The root is cast here and not checked first. A root that is not a ConstraintLayout throws
      // ClassCastException, even though every lookup succeeded.
      return new ActivitySplashBinding((ConstraintLayout) rootView, btnStart,
          binding_includedAdLayout, ivAppLogo, lottieAnimationView, tvAdIsLoading, tvAppName,
          tvSlogan);
    }
    // This code runs only after a break. The message carries the resource name of the first
    // missing view in package:type/entry form. Views after that one are never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
