/*
 * Gives typed access to the signature-item layout, a LinearLayout root with six required children:
 * a ConstraintLayout, a LinearLayout, three image views and a text view. Inflating hands the tree
 * to bind, which resolves the ids in a fixed order, throws with the resource name of the first
 * view it cannot find, and otherwise builds the binding through the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class SignatureItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constarintImageSign;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView iconText;

  /**
   * Declared as LinearLayout, the same type bind requests for this id; the two must stay in step.
   */
  @NonNull
  public final LinearLayout ivAddImage;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivSignature;

  /**
   * Private, so bind is the only caller and every field it receives has already passed a null
   * check.
   */
  private SignatureItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constarintImageSign, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView iconText, @NonNull LinearLayout ivAddImage,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivSignature) {
    this.rootView = rootView;
    this.constarintImageSign = constarintImageSign;
    this.iconImage = iconImage;
    this.iconText = iconText;
    this.ivAddImage = ivAddImage;
    this.ivDelete = ivDelete;
    this.ivSignature = ivSignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutResources.item_multiple_signatures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = ViewIds.constarintImageSign;
      ConstraintLayout constarintImageSign = ViewBindings.findChildViewById(rootView, id);
      if (constarintImageSign == null) {
        break missingId;
      }

      // This id and the next use underscore names while their fields are camelCase (iconImage,
      // iconText).
      id = ViewIds.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.icon_text;
      AppCompatTextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = ViewIds.ivAddImage;
      LinearLayout ivAddImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImage == null) {
        break missingId;
      }

      id = ViewIds.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = ViewIds.ivSignature;
      AppCompatImageView ivSignature = ViewBindings.findChildViewById(rootView, id);
      if (ivSignature == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new SignatureItemBinding((LinearLayout) rootView, constarintImageSign, iconImage,
          iconText, ivAddImage, ivDelete, ivSignature);
    }
    // id is the identifier set just before the failed lookup, e.g. ivDelete when the first four
    // views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
