/*
 * Holds typed references to the views of the unlimited-access bottom sheet layout so callers need
 * no repeated lookups. Both inflate overloads end in bind, and a caller with an already inflated
 * view can call bind directly. bind finds ten child views by ID, casts the root to
 * ConstraintLayout and passes everything to the private constructor. The fields are final, and
 * getRoot returns the root that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class BottomSheetUnlimitedAccessBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public rootView field, because bind passes
   * the cast root for both.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout flowBottomBtn;

  @NonNull
  public final Group grpAiAnim;

  @NonNull
  public final ImageFilterView ivBgView;

  @NonNull
  public final AppCompatImageView ivNoLimit;

  @NonNull
  public final LottieAnimationView lottieAiAnim;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvGetPro;

  @NonNull
  public final AppCompatTextView tvGetProFull;

  @NonNull
  public final AppCompatTextView tvHangTight;

  @NonNull
  public final AppCompatTextView tvSummarizeDoc;

  @NonNull
  public final AppCompatTextView tvTryFree;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is null. The first and
   * seventh parameters receive the same root view.
   */
  private BottomSheetUnlimitedAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout flowBottomBtn, @NonNull Group grpAiAnim,
      @NonNull ImageFilterView ivBgView, @NonNull AppCompatImageView ivNoLimit,
      @NonNull LottieAnimationView lottieAiAnim, @NonNull ConstraintLayout rootView2,
      @NonNull AppCompatTextView tvGetPro, @NonNull AppCompatTextView tvGetProFull,
      @NonNull AppCompatTextView tvHangTight, @NonNull AppCompatTextView tvSummarizeDoc,
      @NonNull AppCompatTextView tvTryFree) {
    this.root = rootView;
    this.flowBottomBtn = flowBottomBtn;
    this.grpAiAnim = grpAiAnim;
    this.ivBgView = ivBgView;
    this.ivNoLimit = ivNoLimit;
    this.lottieAiAnim = lottieAiAnim;
    this.rootView = rootView2;
    this.tvGetPro = tvGetPro;
    this.tvGetProFull = tvGetProFull;
    this.tvHangTight = tvHangTight;
    this.tvSummarizeDoc = tvSummarizeDoc;
    this.tvTryFree = tvTryFree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With a null parent, the root's own layout attributes are not applied to any container params,
   * and the root stays detached.
   */
  @NonNull
  public static BottomSheetUnlimitedAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUnlimitedAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the result is the layout root itself rather than parent. A
    // given parent still supplies the root's layout params.
    View root = inflater.inflate(LayoutResources.layout_bottom_sheet_unlimited_access, parent, false);
    // parent must be non-null when the flag is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUnlimitedAccessBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both grpAiAnim and tvTryFree
      // were absent, the message would name only grpAiAnim.
      id = ViewIds.flowBottomBtn;
      LinearLayout flowBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (flowBottomBtn == null) {
        break missingId;
      }

      id = ViewIds.grpAiAnim;
      Group grpAiAnim = ViewBindings.findChildViewById(rootView, id);
      if (grpAiAnim == null) {
        break missingId;
      }

      id = ViewIds.ivBgView;
      ImageFilterView ivBgView = ViewBindings.findChildViewById(rootView, id);
      if (ivBgView == null) {
        break missingId;
      }

      id = ViewIds.ivNoLimit;
      AppCompatImageView ivNoLimit = ViewBindings.findChildViewById(rootView, id);
      if (ivNoLimit == null) {
        break missingId;
      }

      id = ViewIds.lottieAiAnim;
      LottieAnimationView lottieAiAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAiAnim == null) {
        break missingId;
      }

      // This casts the root itself rather than looking up a child. A non-ConstraintLayout root
      // throws ClassCastException here, but only after the five earlier lookups pass.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = ViewIds.tvGetPro;
      AppCompatTextView tvGetPro = ViewBindings.findChildViewById(rootView, id);
      if (tvGetPro == null) {
        break missingId;
      }

      id = ViewIds.tvGetProFull;
      AppCompatTextView tvGetProFull = ViewBindings.findChildViewById(rootView, id);
      if (tvGetProFull == null) {
        break missingId;
      }

      id = ViewIds.tvHangTight;
      AppCompatTextView tvHangTight = ViewBindings.findChildViewById(rootView, id);
      if (tvHangTight == null) {
        break missingId;
      }

      id = ViewIds.tvSummarizeDoc;
      AppCompatTextView tvSummarizeDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvSummarizeDoc == null) {
        break missingId;
      }

      id = ViewIds.tvTryFree;
      AppCompatTextView tvTryFree = ViewBindings.findChildViewById(rootView, id);
      if (tvTryFree == null) {
        break missingId;
      }

      return new BottomSheetUnlimitedAccessBinding((ConstraintLayout) rootView, flowBottomBtn,
          grpAiAnim, ivBgView, ivNoLimit, lottieAiAnim, rootView2, tvGetPro, tvGetProFull,
          tvHangTight, tvSummarizeDoc, tvTryFree);
    }
    // getResourceName turns the numeric ID left by the failed lookup into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
