/*
 * Binds the permission screen layout into one object whose public fields give typed access to its
 * views. Either inflate method builds the layout and passes its root to bind. bind looks up eight
 * required children by id in a fixed order and stops at the first absent one with a
 * NullPointerException naming that id. Only when all are found does the private constructor store
 * them with the root, so every instance has each field set.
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

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class PermissionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView bgPermission;

  @NonNull
  public final ImageFilterView ivBgView;

  @NonNull
  public final LottieAnimationView mainAnim;

  @NonNull
  public final AppCompatTextView tvAllow;

  @NonNull
  public final AppCompatTextView tvDescp;

  @NonNull
  public final AppCompatTextView tvLater;

  @NonNull
  public final AppCompatTextView tvPermReader;

  @NonNull
  public final View view1;

  /**
   * Only bind calls this, after every lookup has returned non-null, so none of these arguments is
   * null.
   */
  private PermissionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView bgPermission, @NonNull ImageFilterView ivBgView,
      @NonNull LottieAnimationView mainAnim, @NonNull AppCompatTextView tvAllow,
      @NonNull AppCompatTextView tvDescp, @NonNull AppCompatTextView tvLater,
      @NonNull AppCompatTextView tvPermReader, @NonNull View view1) {
    this.rootView = rootView;
    this.bgPermission = bgPermission;
    this.ivBgView = ivBgView;
    this.mainAnim = mainAnim;
    this.tvAllow = tvAllow;
    this.tvDescp = tvDescp;
    this.tvLater = tvLater;
    this.tvPermReader = tvPermReader;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; giving it parent still lets it use that parent for the
    // root's layout params. Attaching is done by hand below, so when attachToParent is true,
    // parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(LayoutResources.layout_perm_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in this order, so if several views are absent, only the first one reached,
      // starting here, is named in the exception.
      id = ViewIds.bgPermission;
      ImageFilterView bgPermission = ViewBindings.findChildViewById(rootView, id);
      if (bgPermission == null) {
        break missingId;
      }

      id = ViewIds.ivBgView;
      ImageFilterView ivBgView = ViewBindings.findChildViewById(rootView, id);
      if (ivBgView == null) {
        break missingId;
      }

      id = ViewIds.mainAnim;
      LottieAnimationView mainAnim = ViewBindings.findChildViewById(rootView, id);
      if (mainAnim == null) {
        break missingId;
      }

      id = ViewIds.tv_allow;
      AppCompatTextView tvAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = ViewIds.tvDescp;
      AppCompatTextView tvDescp = ViewBindings.findChildViewById(rootView, id);
      if (tvDescp == null) {
        break missingId;
      }

      id = ViewIds.tvLater;
      AppCompatTextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = ViewIds.tvPermReader;
      AppCompatTextView tvPermReader = ViewBindings.findChildViewById(rootView, id);
      if (tvPermReader == null) {
        break missingId;
      }

      id = ViewIds.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException even though all
      // eight children were found.
      return new PermissionLayoutBinding((ConstraintLayout) rootView, bgPermission, ivBgView,
          mainAnim, tvAllow, tvDescp, tvLater, tvPermReader, view1);
    }
    // Reached only through a break, so id still holds the lookup that failed; it becomes the full
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
