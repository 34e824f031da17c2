/*
 * Wraps the views of the export-file dialog layout so callers get typed references instead of
 * repeated id lookups. Both inflate overloads create the layout and pass its root to bind, which
 * finds each child by id; the private constructor only stores what bind found. A missing child
 * stops binding with a NullPointerException that names its resource id, so a returned binding
 * always has every public field set. The class holds no other state, and each inflate or bind call
 * builds a new binding over the views it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * The ViewBinding contract is met through getRoot; every other view is exposed as a public final
 * field that is set once in the constructor and never reassigned.
 */
public final class ExportFileDialogBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to ConstraintLayout, so a layout with a
   * different root type fails with ClassCastException instead of producing a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbShowPassword;

  @NonNull
  public final ConstraintLayout clQualitySeekbar;

  @NonNull
  public final View dotCompact;

  @NonNull
  public final View dotEnhanced;

  @NonNull
  public final View dotMax;

  @NonNull
  public final View dotStandard;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final AppCompatEditText etTypeName;

  @NonNull
  public final AppCompatEditText etTypePassword;

  /**
   * A ConstraintLayout Group has no drawing of its own; changing its visibility changes the
   * visibility of every view it references, so those views can be shown or hidden with one call.
   */
  @NonNull
  public final Group groupPassword;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivShowPassword;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final SeekBar qualitySeekBar;

  @NonNull
  public final FrameLayout seekBarContainer;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvFinish;

  @NonNull
  public final AppCompatTextView tvLabelEnhanced;

  @NonNull
  public final AppCompatTextView tvLabelLow;

  @NonNull
  public final AppCompatTextView tvLabelMax;

  @NonNull
  public final AppCompatTextView tvLabelStandard;

  @NonNull
  public final AppCompatTextView tvQualityLabel1;

  @NonNull
  public final AppCompatTextView tvSelectedQuality;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ExportFileDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbShowPassword, @NonNull ConstraintLayout clQualitySeekbar,
      @NonNull View dotCompact, @NonNull View dotEnhanced, @NonNull View dotMax,
      @NonNull View dotStandard, @NonNull LinearLayout dotsContainer,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull AppCompatEditText etTypeName,
      @NonNull AppCompatEditText etTypePassword, @NonNull Group groupPassword,
      @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivShowPassword,
      @NonNull LinearLayout linearLayout2, @NonNull SeekBar qualitySeekBar,
      @NonNull FrameLayout seekBarContainer, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvFinish,
      @NonNull AppCompatTextView tvLabelEnhanced, @NonNull AppCompatTextView tvLabelLow,
      @NonNull AppCompatTextView tvLabelMax, @NonNull AppCompatTextView tvLabelStandard,
      @NonNull AppCompatTextView tvQualityLabel1, @NonNull AppCompatTextView tvSelectedQuality,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cbShowPassword = cbShowPassword;
    this.clQualitySeekbar = clQualitySeekbar;
    this.dotCompact = dotCompact;
    this.dotEnhanced = dotEnhanced;
    this.dotMax = dotMax;
    this.dotStandard = dotStandard;
    this.dotsContainer = dotsContainer;
    this.dragHandle = dragHandle;
    this.etTypeName = etTypeName;
    this.etTypePassword = etTypePassword;
    this.groupPassword = groupPassword;
    this.ivClear = ivClear;
    this.ivShowPassword = ivShowPassword;
    this.linearLayout2 = linearLayout2;
    this.qualitySeekBar = qualitySeekBar;
    this.seekBarContainer = seekBarContainer;
    this.tvCancel = tvCancel;
    this.tvDescription = tvDescription;
    this.tvFinish = tvFinish;
    this.tvLabelEnhanced = tvLabelEnhanced;
    this.tvLabelLow = tvLabelLow;
    this.tvLabelMax = tvLabelMax;
    this.tvLabelStandard = tvLabelStandard;
    this.tvQualityLabel1 = tvQualityLabel1;
    this.tvSelectedQuality = tvSelectedQuality;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same view that was passed to bind, not a copy, so adding it to a window or container
    // shows the views these fields point to.
    return rootView;
  }

  @NonNull
  public static ExportFileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and stays unattached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportFileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, and bind receives the right view; parent, when present, still supplies LayoutParams
    // for that root.
    View root = inflater.inflate(R.layout.layout_dialog_export_file, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportFileDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed.
      // Lookups run in this order: if both cbShowPassword and tvTitle were absent, the message
      // would name cbShowPassword.
      id = R.id.cbShowPassword;
      AppCompatCheckBox cbShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (cbShowPassword == null) {
        break missingId;
      }

      id = R.id.clQualitySeekbar;
      ConstraintLayout clQualitySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (clQualitySeekbar == null) {
        break missingId;
      }

      id = R.id.dotCompact;
      View dotCompact = ViewBindings.findChildViewById(rootView, id);
      if (dotCompact == null) {
        break missingId;
      }

      id = R.id.dotEnhanced;
      View dotEnhanced = ViewBindings.findChildViewById(rootView, id);
      if (dotEnhanced == null) {
        break missingId;
      }

      id = R.id.dotMax;
      View dotMax = ViewBindings.findChildViewById(rootView, id);
      if (dotMax == null) {
        break missingId;
      }

      id = R.id.dotStandard;
      View dotStandard = ViewBindings.findChildViewById(rootView, id);
      if (dotStandard == null) {
        break missingId;
      }

      id = R.id.dotsContainer;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.etTypeName;
      AppCompatEditText etTypeName = ViewBindings.findChildViewById(rootView, id);
      if (etTypeName == null) {
        break missingId;
      }

      id = R.id.etTypePassword;
      AppCompatEditText etTypePassword = ViewBindings.findChildViewById(rootView, id);
      if (etTypePassword == null) {
        break missingId;
      }

      id = R.id.groupPassword;
      Group groupPassword = ViewBindings.findChildViewById(rootView, id);
      if (groupPassword == null) {
        break missingId;
      }

      id = R.id.ivClear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivShowPassword;
      AppCompatImageView ivShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPassword == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.qualitySeekBar;
      SeekBar qualitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (qualitySeekBar == null) {
        break missingId;
      }

      id = R.id.seekBarContainer;
      FrameLayout seekBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekBarContainer == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFinish;
      AppCompatTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tvLabelEnhanced;
      AppCompatTextView tvLabelEnhanced = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelEnhanced == null) {
        break missingId;
      }

      id = R.id.tvLabelLow;
      AppCompatTextView tvLabelLow = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelLow == null) {
        break missingId;
      }

      id = R.id.tvLabelMax;
      AppCompatTextView tvLabelMax = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMax == null) {
        break missingId;
      }

      id = R.id.tvLabelStandard;
      AppCompatTextView tvLabelStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelStandard == null) {
        break missingId;
      }

      id = R.id.tvQualityLabel1;
      AppCompatTextView tvQualityLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityLabel1 == null) {
        break missingId;
      }

      id = R.id.tvSelectedQuality;
      AppCompatTextView tvSelectedQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedQuality == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 26 lookups found a view. No binding is ever returned with some
      // fields filled and others missing.
      return new ExportFileDialogBinding((ConstraintLayout) rootView, cbShowPassword,
          clQualitySeekbar, dotCompact, dotEnhanced, dotMax, dotStandard, dotsContainer, dragHandle,
          etTypeName, etTypePassword, groupPassword, ivClear, ivShowPassword, linearLayout2,
          qualitySeekBar, seekBarContainer, tvCancel, tvDescription, tvFinish, tvLabelEnhanced,
          tvLabelLow, tvLabelMax, tvLabelStandard, tvQualityLabel1, tvSelectedQuality, tvTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the message names the view rather than printing a number. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is unchecked, so callers of inflate and bind are not forced to catch it. It
    // usually means the layout file and this class no longer list the same ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
