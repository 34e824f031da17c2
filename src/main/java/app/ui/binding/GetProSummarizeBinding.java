/*
 * Wraps a ConstraintLayout inflated from included_get_pro_summarize_screen and keeps typed
 * references to its barrier, image and three text views. The inflate overloads build the view tree
 * and hand it to bind. bind looks up each child by id, stops at the first one that is absent and
 * throws with that id's resource name, so a returned binding always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class GetProSummarizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierStart;

  @NonNull
  public final AppCompatImageView ivAiImg;

  /**
   * Same object as rootView, since bind casts the inflated root into both fields.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView tvGetPro;

  @NonNull
  public final AppCompatTextView tvGetProWithBg;

  @NonNull
  public final AppCompatTextView tvPro;

  private GetProSummarizeBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierStart,
      @NonNull AppCompatImageView ivAiImg, @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView tvGetPro, @NonNull AppCompatTextView tvGetProWithBg,
      @NonNull AppCompatTextView tvPro) {
    this.rootView = rootView;
    this.barrierStart = barrierStart;
    this.ivAiImg = ivAiImg;
    this.root = root;
    this.tvGetPro = tvGetPro;
    this.tvGetProWithBg = tvGetProWithBg;
    this.tvPro = tvPro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetProSummarizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetProSummarizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without attaching. Attaching
    // happens next only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResources.included_get_pro_summarize_screen, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetProSummarizeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below, so only the path where every
    // view is found reaches the return.
    missingId: {
      id = ViewIds.barrierStart;
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = ViewIds.ivAiImg;
      AppCompatImageView ivAiImg = ViewBindings.findChildViewById(rootView, id);
      if (ivAiImg == null) {
        break missingId;
      }

      // The root itself is not searched by id but cast, so a layout whose top view is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.tvGetPro;
      AppCompatTextView tvGetPro = ViewBindings.findChildViewById(rootView, id);
      if (tvGetPro == null) {
        break missingId;
      }

      id = ViewIds.tvGetProWithBg;
      AppCompatTextView tvGetProWithBg = ViewBindings.findChildViewById(rootView, id);
      if (tvGetProWithBg == null) {
        break missingId;
      }

      id = ViewIds.tvPro;
      AppCompatTextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      return new GetProSummarizeBinding((ConstraintLayout) rootView, barrierStart, ivAiImg, root,
          tvGetPro, tvGetProWithBg, tvPro);
    }
    // getResourceName gives the package:type/entry form of the last id tried, which names the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
