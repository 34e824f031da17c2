/*
 * Binds the premium-purchased dialog layout, whose root is a CardView, to typed references for its
 * button, three images and two text views. The inflate overloads create the tree, and bind
 * resolves all six children by id. bind throws with the resource name of the first absent view, so
 * a returned instance never has an unset field. Callers use getRoot to show the card and the
 * fields to set its content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class LayoutDialogPremiumPurchasedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView btnOkay;

  @NonNull
  public final AppCompatImageView ivAppLogo;

  @NonNull
  public final AppCompatImageView ivAppLogoPremium;

  @NonNull
  public final AppCompatImageView ivTopBg;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutDialogPremiumPurchasedBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView btnOkay, @NonNull AppCompatImageView ivAppLogo,
      @NonNull AppCompatImageView ivAppLogoPremium, @NonNull AppCompatImageView ivTopBg,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
    this.ivAppLogo = ivAppLogo;
    this.ivAppLogoPremium = ivAppLogoPremium;
    this.ivTopBg = ivTopBg;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPremiumPurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so any layout params from a container are lost until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPremiumPurchasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached only on request. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(LayoutResources.layout_dialog_premium_purchased, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPremiumPurchasedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several views are absent, btn_okay is
      // reported before ivAppLogo, and so on.
      id = ViewIds.btn_okay;
      AppCompatTextView btnOkay = ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = ViewIds.ivAppLogo;
      AppCompatImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = ViewIds.ivAppLogoPremium;
      AppCompatImageView ivAppLogoPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogoPremium == null) {
        break missingId;
      }

      id = ViewIds.iv_top_bg;
      // ivTopBg is resolved from the iv_top_bg id, so the field name and the id spelling differ.
      // Renaming either one on its own breaks this lookup.
      AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = ViewIds.tv_description;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This runs only after all six lookups succeed. The root must be a CardView for this cast.
      return new LayoutDialogPremiumPurchasedBinding((CardView) rootView, btnOkay, ivAppLogo,
          ivAppLogoPremium, ivTopBg, tvDescription, tvTitle);
    }
    // id is the one whose lookup returned null. Its full resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
