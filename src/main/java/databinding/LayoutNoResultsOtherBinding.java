/*
 * Resolves the four required views of layout_no_results_other under its FrameLayout root and keeps
 * them in final fields. inflate creates the tree detached and attaches it only on request. Both
 * inflate and outside callers then go through bind, which either returns a complete binding or
 * throws, naming the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.layout_no_results_other, the empty state of the other-files list: one variant
 * beside an ad and one without, the latter with an image.
 */
public final class LayoutNoResultsOtherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Named ivNoResults here, while the text variant uses imgNoResults; code that handles both
   * bindings must use the name each one declares.
   */
  @NonNull
  public final ImageView ivNoResults;

  @NonNull
  public final RelativeLayout llWithAds;

  @NonNull
  public final LinearLayout llWithoutAds;

  @NonNull
  public final LinearLayout noResultParent;

  private LayoutNoResultsOtherBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivNoResults,
      @NonNull RelativeLayout llWithAds, @NonNull LinearLayout llWithoutAds,
      @NonNull LinearLayout noResultParent) {
    this.rootView = rootView;
    this.ivNoResults = ivNoResults;
    this.llWithAds = llWithAds;
    this.llWithoutAds = llWithoutAds;
    this.noResultParent = noResultParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind cast from its argument; that cast runs only after all four
    // lookups succeeded.
    return rootView;
  }

  @NonNull
  public static LayoutNoResultsOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoResultsOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.layout_no_results_other, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoResultsOtherBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.ivNoResults;
      // Each lookup returns null when no matching view exists, and the check that follows turns
      // that null into a jump to the exception below.
      ImageView ivNoResults = ViewBindings.findChildViewById(rootView, id);
      if (ivNoResults == null) {
        break missingId;
      }

      id = R.id.llWithAds;
      RelativeLayout llWithAds = ViewBindings.findChildViewById(rootView, id);
      if (llWithAds == null) {
        break missingId;
      }

      id = R.id.llWithoutAds;
      LinearLayout llWithoutAds = ViewBindings.findChildViewById(rootView, id);
      if (llWithoutAds == null) {
        break missingId;
      }

      id = R.id.noResultParent;
      LinearLayout noResultParent = ViewBindings.findChildViewById(rootView, id);
      if (noResultParent == null) {
        break missingId;
      }

      // The cast to FrameLayout is the last step, so a root of another type throws
      // ClassCastException here instead of the missing-view exception.
      return new LayoutNoResultsOtherBinding((FrameLayout) rootView, ivNoResults, llWithAds,
          llWithoutAds, noResultParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
