/*
 * Binds a card-shaped native ad layout and holds typed references to its views, including one view
 * group for a Google Mobile Ads NativeAdView and a parallel group for a Yandex NativeAdView.
 * Callers either inflate the layout, which hands the new tree to bind, or call bind on a tree they
 * already have. bind looks up each required child by ID and then passes them all to the private
 * constructor. If any lookup fails, it throws instead of returning a partly filled binding. Every
 * reference is final and set once, so a binding describes one view tree for as long as it exists.
 */
package app.ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.yandex.mobile.ads.nativeads.MediaView;

import app.resources2.LayoutIdRes;
import app.resources2.ViewIds;

/**
 * Instances come only from bind, because the constructor is private and both inflate overloads end
 * in bind. A caller holding a binding can therefore rely on all 27 child fields and the root
 * having been found.
 */
public final class MediumNativeAdFilledCtaBinding implements ViewBinding {
    /**
     * The inflated tree's root view, cast to CardView in bind and exposed through getRoot; the 27
     * public fields are all descendants found under it.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatTextView adAdvertiserYandex;

    @NonNull
    public final AppCompatTextView btnRedirection;

    @NonNull
    public final AppCompatTextView btnRedirectionYandex;

    @NonNull
    public final CardView cardRedirection;

    @NonNull
    public final CardView cardRedirectionYandex;

    @NonNull
    public final CardView cvLogoOuter;

    @NonNull
    public final CardView cvLogoOuterYandex;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final AppCompatImageView ivAdFeedbackYandex;

    @NonNull
    public final AppCompatImageView ivAdImg;

    @NonNull
    public final AppCompatImageView ivAdImgYandex;

    /**
     * Typed as the Yandex MediaView imported above, not as an image view. A different view type
     * under this ID fails when bind assigns it.
     */
    @NonNull
    public final MediaView ivMediaYandex;

    @NonNull
    public final LinearLayout llTitleDescription;

    @NonNull
    public final LinearLayout llTitleDescriptionYandex;

    /**
     * The Google Mobile Ads NativeAdView; its Yandex counterpart is the next field.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    /**
     * Written with its full package name because the simple name NativeAdView is already taken by
     * the Google import.
     */
    @NonNull
    public final com.yandex.mobile.ads.nativeads.NativeAdView nativeAdViewYandex;

    @NonNull
    public final AppCompatTextView tvAdDesc;

    @NonNull
    public final AppCompatTextView tvAdDescYandex;

    @NonNull
    public final AppCompatTextView tvAdDomainYandex;

    @NonNull
    public final AppCompatTextView tvAdPriceYandex;

    @NonNull
    public final AppCompatTextView tvAdRating;

    @NonNull
    public final AppCompatTextView tvAdSplash;

    @NonNull
    public final AppCompatTextView tvAdSplashYandex;

    @NonNull
    public final AppCompatTextView tvAdTitle;

    @NonNull
    public final AppCompatTextView tvAdTitleYandex;

    @NonNull
    public final AppCompatTextView tvAdViewYandex;

    @NonNull
    public final AppCompatTextView tvAdWarningYandex;

    /**
     * Stores the references without checking them, so the non-null annotations hold only because
     * bind tests every lookup before calling here.
     */
    private MediumNativeAdFilledCtaBinding(@NonNull CardView rootView,
            @NonNull AppCompatTextView adAdvertiserYandex,
            @NonNull AppCompatTextView btnRedirection,
            @NonNull AppCompatTextView btnRedirectionYandex, @NonNull CardView cardRedirection,
            @NonNull CardView cardRedirectionYandex, @NonNull CardView cvLogoOuter,
            @NonNull CardView cvLogoOuterYandex, @NonNull FrameLayout frame,
            @NonNull AppCompatImageView ivAdFeedbackYandex, @NonNull AppCompatImageView ivAdImg,
            @NonNull AppCompatImageView ivAdImgYandex, @NonNull MediaView ivMediaYandex,
            @NonNull LinearLayout llTitleDescription,
            @NonNull LinearLayout llTitleDescriptionYandex,
            @NonNull NativeAdView nativeAdView,
            @NonNull com.yandex.mobile.ads.nativeads.NativeAdView nativeAdViewYandex,
            @NonNull AppCompatTextView tvAdDesc, @NonNull AppCompatTextView tvAdDescYandex,
            @NonNull AppCompatTextView tvAdDomainYandex,
            @NonNull AppCompatTextView tvAdPriceYandex, @NonNull AppCompatTextView tvAdRating,
            @NonNull AppCompatTextView tvAdSplash,
            @NonNull AppCompatTextView tvAdSplashYandex,
            @NonNull AppCompatTextView tvAdTitle,
            @NonNull AppCompatTextView tvAdTitleYandex,
            @NonNull AppCompatTextView tvAdViewYandex,
            @NonNull AppCompatTextView tvAdWarningYandex) {
        this.rootView = rootView;
        this.adAdvertiserYandex = adAdvertiserYandex;
        this.btnRedirection = btnRedirection;
        this.btnRedirectionYandex = btnRedirectionYandex;
        this.cardRedirection = cardRedirection;
        this.cardRedirectionYandex = cardRedirectionYandex;
        this.cvLogoOuter = cvLogoOuter;
        this.cvLogoOuterYandex = cvLogoOuterYandex;
        this.frame = frame;
        this.ivAdFeedbackYandex = ivAdFeedbackYandex;
        this.ivAdImg = ivAdImg;
        this.ivAdImgYandex = ivAdImgYandex;
        this.ivMediaYandex = ivMediaYandex;
        this.llTitleDescription = llTitleDescription;
        this.llTitleDescriptionYandex = llTitleDescriptionYandex;
        this.nativeAdView = nativeAdView;
        this.nativeAdViewYandex = nativeAdViewYandex;
        this.tvAdDesc = tvAdDesc;
        this.tvAdDescYandex = tvAdDescYandex;
        this.tvAdDomainYandex = tvAdDomainYandex;
        this.tvAdPriceYandex = tvAdPriceYandex;
        this.tvAdRating = tvAdRating;
        this.tvAdSplash = tvAdSplash;
        this.tvAdSplashYandex = tvAdSplashYandex;
        this.tvAdTitle = tvAdTitle;
        this.tvAdTitleYandex = tvAdTitleYandex;
        this.tvAdViewYandex = tvAdViewYandex;
        this.tvAdWarningYandex = tvAdWarningYandex;
    }

    /**
     * Narrows the ViewBinding return type from View to CardView, so callers can use card-specific
     * methods without a cast.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout attributes on the XML root have no parent to be resolved
     * against. The caller must add getRoot() to a container itself.
     */
    @NonNull
    public static MediumNativeAdFilledCtaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediumNativeAdFilledCtaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so that LayoutInflater returns the layout's own
        // root instead of the parent. Passing the parent still lets the inflater build layout
        // params that suit it.
        View root = inflater.inflate(LayoutIdRes.layout_medium_native_ad_filled_cta, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException after the layout has already been inflated.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths share the same lookup and failure handling in bind.
        return bind(root);
    }

    /**
     * Accepts a tree inflated elsewhere, for example through an include or a recycled item view.
     * rootView must be a CardView, or the cast in the return statement throws a ClassCastException
     * once all lookups have passed.
     */
    @NonNull
    public static MediumNativeAdFilledCtaBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so that after a failed lookup the code below the
        // block knows which view was missing.
        int id;
        // A labeled block: each failed lookup breaks out of it to the throw below, while the path
        // where every lookup succeeds returns from inside it.
        missingId: {
            id = ViewIds.ad_advertiserYandex;
            // findChildViewById searches the descendants of rootView. Its generic result is cast
            // to the declared type on assignment, so a view with this ID but another class throws
            // a ClassCastException rather than yielding null.
            AppCompatTextView adAdvertiserYandex = ViewBindings.findChildViewById(rootView, id);
            if (adAdvertiserYandex == null) {
                break missingId;
            }

            // Lookups run in field order and stop at the first miss. If both tvAdDesc and
            // tvAdTitle were absent, only tvAdDesc would be reported, since it is checked first.
            id = ViewIds.btnRedirection;
            AppCompatTextView btnRedirection = ViewBindings.findChildViewById(rootView, id);
            if (btnRedirection == null) {
                break missingId;
            }

            id = ViewIds.btnRedirectionYandex;
            AppCompatTextView btnRedirectionYandex = ViewBindings.findChildViewById(rootView, id);
            if (btnRedirectionYandex == null) {
                break missingId;
            }

            id = ViewIds.cardRedirection;
            CardView cardRedirection = ViewBindings.findChildViewById(rootView, id);
            if (cardRedirection == null) {
                break missingId;
            }

            id = ViewIds.cardRedirectionYandex;
            CardView cardRedirectionYandex = ViewBindings.findChildViewById(rootView, id);
            if (cardRedirectionYandex == null) {
                break missingId;
            }

            id = ViewIds.cvLogoOuter;
            CardView cvLogoOuter = ViewBindings.findChildViewById(rootView, id);
            if (cvLogoOuter == null) {
                break missingId;
            }

            id = ViewIds.cvLogoOuterYandex;
            CardView cvLogoOuterYandex = ViewBindings.findChildViewById(rootView, id);
            if (cvLogoOuterYandex == null) {
                break missingId;
            }

            id = ViewIds.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = ViewIds.ivAdFeedbackYandex;
            AppCompatImageView ivAdFeedbackYandex = ViewBindings.findChildViewById(rootView, id);
            if (ivAdFeedbackYandex == null) {
                break missingId;
            }

            id = ViewIds.ivAdImg;
            AppCompatImageView ivAdImg = ViewBindings.findChildViewById(rootView, id);
            if (ivAdImg == null) {
                break missingId;
            }

            id = ViewIds.ivAdImgYandex;
            AppCompatImageView ivAdImgYandex = ViewBindings.findChildViewById(rootView, id);
            if (ivAdImgYandex == null) {
                break missingId;
            }

            id = ViewIds.ivMediaYandex;
            MediaView ivMediaYandex = ViewBindings.findChildViewById(rootView, id);
            if (ivMediaYandex == null) {
                break missingId;
            }

            id = ViewIds.ll_title_description;
            LinearLayout llTitleDescription = ViewBindings.findChildViewById(rootView, id);
            if (llTitleDescription == null) {
                break missingId;
            }

            id = ViewIds.ll_title_description_yandex;
            LinearLayout llTitleDescriptionYandex = ViewBindings.findChildViewById(rootView, id);
            if (llTitleDescriptionYandex == null) {
                break missingId;
            }

            // Both ad containers are required. A layout variant holding only the Google or only
            // the Yandex view group fails at one of these two lookups.
            id = ViewIds.nativeAdView;
            NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdView == null) {
                break missingId;
            }

            id = ViewIds.nativeAdViewYandex;
            com.yandex.mobile.ads.nativeads.NativeAdView nativeAdViewYandex = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdViewYandex == null) {
                break missingId;
            }

            id = ViewIds.tvAdDesc;
            AppCompatTextView tvAdDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAdDesc == null) {
                break missingId;
            }

            id = ViewIds.tvAdDescYandex;
            AppCompatTextView tvAdDescYandex = ViewBindings.findChildViewById(rootView, id);
            if (tvAdDescYandex == null) {
                break missingId;
            }

            id = ViewIds.tvAdDomainYandex;
            AppCompatTextView tvAdDomainYandex = ViewBindings.findChildViewById(rootView, id);
            if (tvAdDomainYandex == null) {
                break missingId;
            }

            id = ViewIds.tvAdPriceYandex;
            AppCompatTextView tvAdPriceYandex = ViewBindings.findChildViewById(rootView, id);
            if (tvAdPriceYandex == null) {
                break missingId;
            }

            id = ViewIds.tvAdRating;
            AppCompatTextView tvAdRating = ViewBindings.findChildViewById(rootView, id);
            if (tvAdRating == null) {
                break missingId;
            }

            id = ViewIds.tvAdSplash;
            AppCompatTextView tvAdSplash = ViewBindings.findChildViewById(rootView, id);
            if (tvAdSplash == null) {
                break missingId;
            }

            id = ViewIds.tvAdSplashYandex;
            AppCompatTextView tvAdSplashYandex = ViewBindings.findChildViewById(rootView, id);
            if (tvAdSplashYandex == null) {
                break missingId;
            }

            id = ViewIds.tvAdTitle;
            AppCompatTextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAdTitle == null) {
                break missingId;
            }

            id = ViewIds.tvAdTitleYandex;
            AppCompatTextView tvAdTitleYandex = ViewBindings.findChildViewById(rootView, id);
            if (tvAdTitleYandex == null) {
                break missingId;
            }

            id = ViewIds.tvAdViewYandex;
            AppCompatTextView tvAdViewYandex = ViewBindings.findChildViewById(rootView, id);
            if (tvAdViewYandex == null) {
                break missingId;
            }

            id = ViewIds.tvAdWarningYandex;
            AppCompatTextView tvAdWarningYandex = ViewBindings.findChildViewById(rootView, id);
            if (tvAdWarningYandex == null) {
                break missingId;
            }

            // Reached only after all 27 lookups returned views; the argument order must match the
            // constructor's parameter order exactly.
            return new MediumNativeAdFilledCtaBinding((CardView) rootView, adAdvertiserYandex,
                    btnRedirection, btnRedirectionYandex, cardRedirection, cardRedirectionYandex,
                    cvLogoOuter, cvLogoOuterYandex, frame, ivAdFeedbackYandex, ivAdImg,
                    ivAdImgYandex, ivMediaYandex, llTitleDescription, llTitleDescriptionYandex,
                    nativeAdView, nativeAdViewYandex, tvAdDesc, tvAdDescYandex, tvAdDomainYandex,
                    tvAdPriceYandex, tvAdRating, tvAdSplash, tvAdSplashYandex, tvAdTitle,
                    tvAdTitleYandex, tvAdViewYandex, tvAdWarningYandex);
        }
        // Converts the numeric ID into its resource name, in the form package:id/entry, for a
        // readable message. If id is not a known resource, getResourceName throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means bind never returns null or a partly filled binding. With a missing
        // tvAdRating, for example, the message ends in the resource name of tvAdRating.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
