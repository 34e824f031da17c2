/*
 * Binds the "what's new" screen layout, exposing its buttons, texts, back icon, guideline and
 * update list as typed, non-null fields. inflate builds the view tree and bind finds each child by
 * ID in a fixed order, throwing at the first one missing. The root view serves twice, as getRoot()
 * and as the rootLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/** Binding for {@code layout/activity_whats_new}. */
public final class WhatsNewBinding implements ViewBinding {
  /**
   * Private and read through getRoot(); holds the same ConstraintLayout as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBackToApp;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Filled by casting the root view, not by an ID lookup, so it and getRoot() always return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bound here only; any adapter or layout manager must be set by the code that uses this binding.
   */
  @NonNull
  public final RecyclerView rvUpdates;

  @NonNull
  public final AppCompatTextView subTitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView tvVersion;

  private WhatsNewBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnBackToApp,
      @NonNull MaterialButton btnUpdate, @NonNull Guideline guideLine,
      @NonNull AppCompatTextView infoText, @NonNull AppCompatImageView ivBack,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView rvUpdates,
      @NonNull AppCompatTextView subTitleText, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView tvVersion) {
    this.rootView = rootView;
    this.btnBackToApp = btnBackToApp;
    this.btnUpdate = btnUpdate;
    this.guideLine = guideLine;
    this.infoText = infoText;
    this.ivBack = ivBack;
    this.rootLayout = rootLayout;
    this.rvUpdates = rvUpdates;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params; the root is attached only by the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutResources.activity_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a ConstraintLayout root holding all nine required child IDs; otherwise it throws and
   * returns no binding.
   */
  @NonNull
  public static WhatsNewBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path can name the one view that was not found.
    int id;
    missingId: {
      id = ViewIds.btnBackToApp;
      MaterialButton btnBackToApp = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToApp == null) {
        break missingId;
      }

      id = ViewIds.btnUpdate;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = ViewIds.guideLine;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = ViewIds.infoText;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // This cast runs after five lookups; a root of another type throws ClassCastException here
      // and not the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.rvUpdates;
      RecyclerView rvUpdates = ViewBindings.findChildViewById(rootView, id);
      if (rvUpdates == null) {
        break missingId;
      }

      id = ViewIds.subTitleText;
      AppCompatTextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.tvVersion;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Only reached once every lookup is non-null; the root is cast a second time for the private
      // rootView field.
      return new WhatsNewBinding((ConstraintLayout) rootView, btnBackToApp, btnUpdate, guideLine,
          infoText, ivBack, rootLayout, rvUpdates, subTitleText, titleText, tvVersion);
    }
    // The failing ID is turned into its resource name for the message; an ID not in the resources
    // makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
