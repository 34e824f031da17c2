/*
 * Binds the microphone-permission bottom sheet layout. inflate inflates the layout resource and
 * passes its root to bind. bind looks up each required child by id and builds an immutable
 * binding, or throws naming the first id it could not find. The root ConstraintLayout is stored
 * twice: once privately for getRoot and once as the public rootView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class BottomSheetMicrophonePermissionBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root distinct from the public rootView field. Both
   * hold the same ConstraintLayout, because bind passes the root into both constructor slots.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageFilterView ivBgView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivPlaceHolder;

  /**
   * Not found by id. bind casts the root view itself, so this is the same object getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvAllow;

  @NonNull
  public final AppCompatTextView tvDescp;

  @NonNull
  public final AppCompatTextView tvRemindMeLater;

  @NonNull
  public final AppCompatTextView tvTitle;

  private BottomSheetMicrophonePermissionBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageFilterView ivBgView, @NonNull ImageView ivClose,
      @NonNull AppCompatImageView ivPlaceHolder, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvAllow, @NonNull AppCompatTextView tvDescp,
      @NonNull AppCompatTextView tvRemindMeLater, @NonNull AppCompatTextView tvTitle) {
    this.rootView_ = rootView_;
    this.ivBgView = ivBgView;
    this.ivClose = ivClose;
    this.ivPlaceHolder = ivPlaceHolder;
    this.rootView = rootView;
    this.tvAllow = tvAllow;
    this.tvDescp = tvDescp;
    this.tvRemindMeLater = tvRemindMeLater;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BottomSheetMicrophonePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is forced to false, so the optional parent only supplies layout params. The view is
   * added by hand only when attachToParent is true, and in that case parent must be non-null.
   */
  @NonNull
  public static BottomSheetMicrophonePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.layout_bottom_sheet_microphone_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMicrophonePermissionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing child view.
    int id;
    missingId: {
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

      id = ViewIds.ivPlaceHolder;
      AppCompatImageView ivPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceHolder == null) {
        break missingId;
      }

      // This cast sits between lookups. A root of another type therefore throws ClassCastException
      // only after the first three children were found, while an earlier missing child reports its
      // id instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.tvAllow;
      AppCompatTextView tvAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = ViewIds.tvDescp;
      AppCompatTextView tvDescp = ViewBindings.findChildViewById(rootView, id);
      if (tvDescp == null) {
        break missingId;
      }

      id = ViewIds.tvRemindMeLater;
      AppCompatTextView tvRemindMeLater = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindMeLater == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven child lookups succeed. The root is cast again for the private
      // root slot, and rootLayout fills the public field.
      return new BottomSheetMicrophonePermissionBinding((ConstraintLayout) rootView, ivBgView,
          ivClose, ivPlaceHolder, rootLayout, tvAllow, tvDescp, tvRemindMeLater, tvTitle);
    }
    // Only reachable through a break, so id names the lookup that failed. For example, if every
    // view up to ivPlaceHolder exists but tvAllow does not, id is ViewIds.tvAllow and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
