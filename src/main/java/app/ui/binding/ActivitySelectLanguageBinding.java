/*
 * Builds a typed view-binding object for the select-language screen, with public fields that give
 * direct access to its views. The two inflate overloads turn the layout resource into a view tree
 * and pass its root to bind. bind looks up each required view by id in a fixed order and builds
 * the immutable binding only when every lookup succeeds. The first view that cannot be found stops
 * the process with a NullPointerException that names its resource. Callers reach the root through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

public final class ActivitySelectLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout includedAdLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView langTitle;

  /**
   * This field is not found by an id lookup. bind assigns the root view itself here, so this field
   * and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout rlCreateAccount;

  @NonNull
  public final RecyclerView rvLanguages;

  @NonNull
  public final AppCompatImageView selectLanguage;

  @NonNull
  public final AppCompatTextView tvSelectLanguage;

  @NonNull
  public final View view1;

  private ActivitySelectLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout includedAdLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView langTitle, @NonNull ConstraintLayout rlCreateAccount,
      @NonNull RecyclerView rvLanguages, @NonNull AppCompatImageView selectLanguage,
      @NonNull AppCompatTextView tvSelectLanguage, @NonNull View view1) {
    this.rootView = rootView;
    this.includedAdLayout = includedAdLayout;
    this.ivBack = ivBack;
    this.langTitle = langTitle;
    this.rlCreateAccount = rlCreateAccount;
    this.rvLanguages = rvLanguages;
    this.selectLanguage = selectLanguage;
    this.tvSelectLanguage = tvSelectLanguage;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root, which is what
    // bind needs, instead of returning parent. A non-null parent still supplies the layout params.
    // If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutResources.activity_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLanguageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return and landing on the
    // error code below with id still set. Reaching the return means all eight lookups found their
    // view.
    missingId: {
      id = ViewIds.includedAdLayout;
      FrameLayout includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.lang_title;
      AppCompatTextView langTitle = ViewBindings.findChildViewById(rootView, id);
      if (langTitle == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the root is not a ConstraintLayout. That error
      // is separate from the missing-view error.
      ConstraintLayout rlCreateAccount = (ConstraintLayout) rootView;

      id = ViewIds.rv_languages;
      RecyclerView rvLanguages = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguages == null) {
        break missingId;
      }

      id = ViewIds.select_language;
      AppCompatImageView selectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguage == null) {
        break missingId;
      }

      id = ViewIds.tv_select_language;
      AppCompatTextView tvSelectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLanguage == null) {
        break missingId;
      }

      id = ViewIds.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      return new ActivitySelectLanguageBinding((ConstraintLayout) rootView, includedAdLayout,
          ivBack, langTitle, rlCreateAccount, rvLanguages, selectLanguage, tvSelectLanguage, view1
          );
    }
    // This code runs only after a break. getResourceName gives the package:type/entry form, so a
    // missing tv_select_language is reported under its full name. Views after the failed one are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
