/*
 * Wraps the inflated small list ad layout in a holder whose final fields give typed access to the
 * native ad view and to its text, image, icon holder and button children. Both inflate overloads
 * build the view tree and then pass it to bind. Every instance therefore comes from bind, which
 * looks up each child by id in a fixed order and throws for the first one it cannot find. The
 * fields point into the tree returned by getRoot(), so the holder is only useful while that tree
 * is.
 */
package app.ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdmobListAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView adAdvertiser;

  @NonNull
  public final CardView adAppIconHolder;

  @NonNull
  public final FrameLayout adtextHolder;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final AppCompatTextView btnRedirection;

  @NonNull
  public final AppCompatImageView ivAdImg;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final AppCompatTextView tvAdDesc;

  @NonNull
  public final AppCompatTextView tvAdPrice;

  @NonNull
  public final AppCompatTextView tvAdRating;

  @NonNull
  public final AppCompatTextView tvAdTitle;

  @NonNull
  public final AppCompatTextView tvAdView;

  @NonNull
  public final AppCompatTextView viewSeparator;

  /**
   * Private, so only bind creates a holder, and it does so only after each of these references was
   * checked non-null.
   */
  private AdmobListAdBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView adAdvertiser,
      @NonNull CardView adAppIconHolder, @NonNull FrameLayout adtextHolder,
      @NonNull FrameLayout bannerAd, @NonNull AppCompatTextView btnRedirection,
      @NonNull AppCompatImageView ivAdImg, @NonNull NativeAdView nativeAdView,
      @NonNull AppCompatTextView tvAdDesc, @NonNull AppCompatTextView tvAdPrice,
      @NonNull AppCompatTextView tvAdRating, @NonNull AppCompatTextView tvAdTitle,
      @NonNull AppCompatTextView tvAdView, @NonNull AppCompatTextView viewSeparator) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIconHolder = adAppIconHolder;
    this.adtextHolder = adtextHolder;
    this.bannerAd = bannerAd;
    this.btnRedirection = btnRedirection;
    this.ivAdImg = ivAdImg;
    this.nativeAdView = nativeAdView;
    this.tvAdDesc = tvAdDesc;
    this.tvAdPrice = tvAdPrice;
    this.tvAdRating = tvAdRating;
    this.tvAdTitle = tvAdTitle;
    this.tvAdView = tvAdView;
    this.viewSeparator = viewSeparator;
  }

  /**
   * Returns the same FrameLayout object that bind received, so attaching or detaching it moves all
   * the views held in the other fields with it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot resolve the root's layout_ attributes against a container,
   * so the caller must attach the view and size it.
   */
  @NonNull
  public static AdmobListAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root gets layout params suited to that parent type,
   * and keeps attachToRoot false. It adds the root itself when attachToParent is true, so a true
   * flag needs a non-null parent.
   */
  @NonNull
  public static AdmobListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.resources2.LayoutIdRes.layout_small_list_display_ads_admob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stores the thirteen children found under rootView. The FrameLayout cast comes only after all
   * lookups succeed, so a root of another type with every child present fails with
   * ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static AdmobListAdBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // The checks stop at the first null, so when both tvAdPrice and tvAdTitle are absent, id still
    // holds the tvAdPrice id and only that name is reported.
    missingId: {
      id = app.resources2.ViewIds.ad_advertiser;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id. The generic result is cast to the variable's type, so a view
      // of the wrong class throws ClassCastException instead.
      AppCompatTextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.adAppIconHolder;
      CardView adAppIconHolder = ViewBindings.findChildViewById(rootView, id);
      if (adAppIconHolder == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.adtextHolder;
      FrameLayout adtextHolder = ViewBindings.findChildViewById(rootView, id);
      if (adtextHolder == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.bannerAd;
      FrameLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.btnRedirection;
      AppCompatTextView btnRedirection = ViewBindings.findChildViewById(rootView, id);
      if (btnRedirection == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.ivAdImg;
      AppCompatImageView ivAdImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImg == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.nativeAdView;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.tvAdDesc;
      AppCompatTextView tvAdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDesc == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.tvAdPrice;
      AppCompatTextView tvAdPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAdPrice == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.tvAdRating;
      AppCompatTextView tvAdRating = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRating == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.tvAdTitle;
      AppCompatTextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.tvAdView;
      AppCompatTextView tvAdView = ViewBindings.findChildViewById(rootView, id);
      if (tvAdView == null) {
        break missingId;
      }

      id = app.resources2.ViewIds.view_separator;
      AppCompatTextView viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      return new AdmobListAdBinding((FrameLayout) rootView, adAdvertiser, adAppIconHolder,
          adtextHolder, bannerAd, btnRedirection, ivAdImg, nativeAdView, tvAdDesc, tvAdPrice,
          tvAdRating, tvAdTitle, tvAdView, viewSeparator);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means neither inflate overload ever hands back a holder
    // with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
