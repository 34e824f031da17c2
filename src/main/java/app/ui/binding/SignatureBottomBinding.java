/*
 * Binds the views of a signature panel layout with a ConstraintLayout root: a LinearLayout, a
 * delete icon, a RecyclerView, three text views, two plain Views, and the root again as
 * signatureLayout. Both inflate overloads end in bind, which can also wrap a root inflated
 * elsewhere. bind searches eight child IDs in a fixed order, throws on the first one missing with
 * its resource name, and otherwise returns a binding whose final fields are set once in the
 * private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class SignatureBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout createNew;

  @NonNull
  public final AppCompatImageView ivDeleteButton;

  @NonNull
  public final RecyclerView rvSignatures;

  /**
   * Same object as the root returned by getRoot; it is taken from the root rather than looked up
   * as a child.
   */
  @NonNull
  public final ConstraintLayout signatureLayout;

  @NonNull
  public final AppCompatTextView tvAddText;

  @NonNull
  public final AppCompatTextView tvDeleteAll;

  @NonNull
  public final AppCompatTextView tvLabel;

  /**
   * Typed only as View, so callers get no subclass methods without casting.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewSeparator;

  private SignatureBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout createNew, @NonNull AppCompatImageView ivDeleteButton,
      @NonNull RecyclerView rvSignatures, @NonNull ConstraintLayout signatureLayout,
      @NonNull AppCompatTextView tvAddText, @NonNull AppCompatTextView tvDeleteAll,
      @NonNull AppCompatTextView tvLabel, @NonNull View viewBottom, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.createNew = createNew;
    this.ivDeleteButton = ivDeleteButton;
    this.rvSignatures = rvSignatures;
    this.signatureLayout = signatureLayout;
    this.tvAddText = tvAddText;
    this.tvDeleteAll = tvDeleteAll;
    this.tvLabel = tvLabel;
    this.viewBottom = viewBottom;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attachToParent true adds the root by hand and then
    // needs a non-null parent.
    View root = inflater.inflate(LayoutResources.signature_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureBottomBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it holds the failing ID; for
    // example, if create_new, iv_delete_button and rv_signatures are found but tv_add_text is not,
    // the exception names tv_add_text and the four views after it are not searched.
    int id;
    missingId: {
      id = ViewIds.create_new;
      LinearLayout createNew = ViewBindings.findChildViewById(rootView, id);
      if (createNew == null) {
        break missingId;
      }

      id = ViewIds.iv_delete_button;
      AppCompatImageView ivDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteButton == null) {
        break missingId;
      }

      id = ViewIds.rv_signatures;
      RecyclerView rvSignatures = ViewBindings.findChildViewById(rootView, id);
      if (rvSignatures == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so signatureLayout needs no null check; a
      // non-ConstraintLayout root throws ClassCastException here, after the first three lookups
      // succeed.
      ConstraintLayout signatureLayout = (ConstraintLayout) rootView;

      id = ViewIds.tv_add_text;
      AppCompatTextView tvAddText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddText == null) {
        break missingId;
      }

      id = ViewIds.tv_delete_all;
      AppCompatTextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAll == null) {
        break missingId;
      }

      id = ViewIds.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = ViewIds.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = ViewIds.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as signatureLayout, so both fields refer to the
      // same view.
      return new SignatureBottomBinding((ConstraintLayout) rootView, createNew, ivDeleteButton,
          rvSignatures, signatureLayout, tvAddText, tvDeleteAll, tvLabel, viewBottom, viewSeparator);
    }
    // Reached only by a break; getResourceName turns the numeric ID into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
