/*
 * Gives typed access to the onboarding item layout, a LinearLayout root with a Lottie animation
 * view and an included ad section. The included section is not stored as a View but wrapped in its
 * own FullscreenNativeAdBinding, so its children are reached through that nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.ads.binding.FullscreenNativeAdBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class OnboardingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view, created in bind from the view found under the
   * includedAdLayout id.
   */
  @NonNull
  public final FullscreenNativeAdBinding includedAdLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  private OnboardingItemBinding(@NonNull LinearLayout rootView,
      @NonNull FullscreenNativeAdBinding includedAdLayout,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.includedAdLayout = includedAdLayout;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView needs a non-null parent when attachToParent is true; the inflater itself never
    // attaches.
    View root = inflater.inflate(LayoutResources.item_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.includedAdLayout;
      // Typed as plain View because it is only handed to the nested binding's bind, not stored.
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      // Built before lottieView is checked; if lottieView turns out missing, this nested binding
      // is dropped and the exception names lottieView.
      FullscreenNativeAdBinding binding_includedAdLayout = FullscreenNativeAdBinding.bind(includedAdLayout);

      id = ViewIds.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // Casting needs a LinearLayout root, otherwise ClassCastException.
      return new OnboardingItemBinding((LinearLayout) rootView, binding_includedAdLayout,
          lottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
