/*
 * Binds the exit bottom-sheet layout: a ConstraintLayout root with a TextView and an included
 * layout that gets its own nested NativeAdOutlineCtaBinding. Both inflate overloads build the view
 * tree and pass its root to bind. bind checks the required children in a fixed order and throws
 * with the first missing id's resource name, so a constructed binding never holds a null
 * reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ads.binding.NativeAdOutlineCtaBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ExitBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnTapAgain;

  @NonNull
  public final ConstraintLayout clAds;

  /**
   * Nested binding for the included layout; the views inside it are reached through this object,
   * not through fields on this class.
   */
  @NonNull
  public final NativeAdOutlineCtaBinding includedAdLayout;

  private ExitBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnTapAgain, @NonNull ConstraintLayout clAds,
      @NonNull NativeAdOutlineCtaBinding includedAdLayout) {
    this.rootView = rootView;
    this.btnTapAgain = btnTapAgain;
    this.clAds = clAds;
    this.includedAdLayout = includedAdLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only gives layout parameters; with attachToParent true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutResources.exit_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the exception below with id still set to the view that was missing.
    missingId: {
      id = ViewIds.btn_tap_again;
      TextView btnTapAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTapAgain == null) {
        break missingId;
      }

      // No lookup happens here: clAds is the root itself cast to ConstraintLayout, so clAds and
      // getRoot() return the same object.
      ConstraintLayout clAds = (ConstraintLayout) rootView;

      id = ViewIds.includedAdLayout;
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      // The include's root view is handed to the nested binding's bind, which resolves the views
      // inside the include.
      NativeAdOutlineCtaBinding binding_includedAdLayout = NativeAdOutlineCtaBinding.bind(includedAdLayout);

      return new ExitBottomSheetBinding((ConstraintLayout) rootView, btnTapAgain, clAds,
          binding_includedAdLayout);
    }
    // The id left by the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
