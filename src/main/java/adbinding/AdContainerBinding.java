/*
 * Turns the ad_container layout into typed fields: both inflate overloads build the view tree and
 * hand it to bind, which looks up the banner frame and the native ad view by id and returns a
 * binding holding both with the root, or throws naming the first id it could not find. bind casts
 * the root, so the layout's root must be a FrameLayout.
 */
package adbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.ad_container, the slot an included ad fills: a frame for a banner and the native
 * ad view a loaded native ad is drawn into.
 */
public final class AdContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final NativeAdView unifiedAdView;

  private AdContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bannerAd,
      @NonNull NativeAdView unifiedAdView) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.unifiedAdView = unifiedAdView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is still given to the inflater so the root's layout_ attributes become LayoutParams for
   * that parent; attachToParent true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static AdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.ad_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdContainerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.bannerAd;
      // ViewBindings.findChildViewById looks only below the root, not at the root itself, and
      // gives null when no view has this id.
      FrameLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.unifiedAdView;
      NativeAdView unifiedAdView = ViewBindings.findChildViewById(rootView, id);
      if (unifiedAdView == null) {
        break missingId;
      }

      // Any root other than a FrameLayout fails here with ClassCastException.
      return new AdContainerBinding((FrameLayout) rootView, bannerAd, unifiedAdView);
    }
    // Reached only by break, with id still holding the failed lookup: when bannerAd is found but
    // the native view is not, this is R.id.unifiedAdView, and getResourceName turns it into its
    // readable full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
