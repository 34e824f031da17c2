/*
 * Binds the what's-new bottom sheet layout to typed view references. inflate inflates the layout
 * and passes its root to bind, which finds five child views by ID, checks that each is present and
 * builds the holder. The root is stored twice, privately for getRoot and publicly as rootView, and
 * both come from the same cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class BottomSheetWhatsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final ImageFilterView ivBgView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvBookmark;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Called only from bind, where root and rootView receive the same ConstraintLayout.
   */
  private BottomSheetWhatsNewBinding(@NonNull ConstraintLayout root,
      @NonNull DotsIndicator dotsIndicator, @NonNull ImageFilterView ivBgView,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvBookmark, @NonNull ViewPager2 viewPager2) {
    this.root = root;
    this.dotsIndicator = dotsIndicator;
    this.ivBgView = ivBgView;
    this.ivClose = ivClose;
    this.rootView = rootView;
    this.tvBookmark = tvBookmark;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BottomSheetWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller decides where getRoot is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root. Attaching, if
    // requested, happens next through addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutResources.layout_bottom_sheet_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetWhatsNewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup sets id before searching, so a break leaves the missing view's ID for the
      // error message.
      id = ViewIds.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = ViewIds.ivBgView;
      ImageFilterView ivBgView = ViewBindings.findChildViewById(rootView, id);
      if (ivBgView == null) {
        break missingId;
      }

      id = ViewIds.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // If a view checked before this point is missing, the NullPointerException is thrown first.
      // Otherwise a root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = ViewIds.tvBookmark;
      AppCompatTextView tvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmark == null) {
        break missingId;
      }

      id = ViewIds.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new BottomSheetWhatsNewBinding((ConstraintLayout) rootView, dotsIndicator, ivBgView,
          ivClose, rootView2, tvBookmark, viewPager2);
    }
    // Reports only the first missing view, by resource name. It throws NullPointerException rather
    // than returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
