/*
 * Gives typed access to the crop-editing layout: five children found by id plus the root itself,
 * exposed a second time as layoutCropEdit. Inflation hands the tree to bind, which checks the
 * lookups in a fixed order, throws with the resource name of the first missing view, and otherwise
 * calls the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class EditCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow bottomFlowOptions;

  @NonNull
  public final AppCompatCheckedTextView ivCrop;

  @NonNull
  public final AppCompatTextView ivLeft;

  @NonNull
  public final AppCompatTextView ivReflect;

  @NonNull
  public final AppCompatTextView ivRight;

  /**
   * Same object as rootView, not a separate child, so getRoot and this field return one and the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutCropEdit;

  @NonNull
  public final AppCompatCheckedTextView tvSave;

  /**
   * Private so only bind creates instances, after every lookup succeeded; no field is ever null.
   */
  private EditCropBinding(@NonNull ConstraintLayout rootView, @NonNull Flow bottomFlowOptions,
      @NonNull AppCompatCheckedTextView ivCrop, @NonNull AppCompatTextView ivLeft,
      @NonNull AppCompatTextView ivReflect, @NonNull AppCompatTextView ivRight,
      @NonNull ConstraintLayout layoutCropEdit, @NonNull AppCompatCheckedTextView tvSave) {
    this.rootView = rootView;
    this.bottomFlowOptions = bottomFlowOptions;
    this.ivCrop = ivCrop;
    this.ivLeft = ivLeft;
    this.ivReflect = ivReflect;
    this.ivRight = ivRight;
    this.layoutCropEdit = layoutCropEdit;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; when
    // attaching, the next step adds the root itself and needs a non-null parent.
    View root = inflater.inflate(LayoutResources.layout_edit_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCropBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.bottomFlowOptions;
      Flow bottomFlowOptions = ViewBindings.findChildViewById(rootView, id);
      if (bottomFlowOptions == null) {
        break missingId;
      }

      id = ViewIds.ivCrop;
      AppCompatCheckedTextView ivCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      // The id constants here and in the next two lookups use underscore names while the fields
      // are camelCase, so a search by one spelling misses the other.
      id = ViewIds.iv_left;
      AppCompatTextView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = ViewIds.iv_reflect;
      AppCompatTextView ivReflect = ViewBindings.findChildViewById(rootView, id);
      if (ivReflect == null) {
        break missingId;
      }

      id = ViewIds.iv_right;
      AppCompatTextView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      // No lookup here, so layoutCropEdit can never trigger the missing-id exception; the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout layoutCropEdit = (ConstraintLayout) rootView;

      id = ViewIds.tvSave;
      AppCompatCheckedTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // rootView goes in twice, once as the root and once as layoutCropEdit.
      return new EditCropBinding((ConstraintLayout) rootView, bottomFlowOptions, ivCrop, ivLeft,
          ivReflect, ivRight, layoutCropEdit, tvSave);
    }
    // Only a break reaches here, so id is the last identifier tried, the one whose view was null;
    // it becomes a package:type/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
