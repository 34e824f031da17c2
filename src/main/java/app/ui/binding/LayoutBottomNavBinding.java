/*
 * Binds the layout_bottom_nav layout to typed references for eleven looked-up views plus the root,
 * using the same inflate-then-bind flow as ActivityHomeBinding. bind searches each required id in
 * turn, stops at the first one it cannot find, and throws with that id's resource name. Otherwise
 * it passes all the references to the private constructor, so a returned instance has no null
 * fields. The root must be a ConstraintLayout, because bind casts it both for getRoot and for
 * mainContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

public final class LayoutBottomNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookmarkValue;

  /**
   * Flow is a ConstraintLayout helper; it is found by id and checked for null the same way as any
   * other view.
   */
  @NonNull
  public final Flow bottomFlowOptions;

  @NonNull
  public final ImageView imgFileLockHorizontal;

  @NonNull
  public final AppCompatCheckedTextView labelAudio;

  @NonNull
  public final AppCompatCheckedTextView labelBookmark;

  @NonNull
  public final AppCompatCheckedTextView labelEyeContact;

  @NonNull
  public final AppCompatCheckedTextView labelHorizontal;

  @NonNull
  public final AppCompatTextView labelLock;

  /**
   * Not looked up: bind sets it to the root cast to ConstraintLayout, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ImageFilterView newTagBookMark;

  @NonNull
  public final ImageFilterView newTagEyeProtect;

  @NonNull
  public final ImageFilterView newTagListen;

  private LayoutBottomNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookmarkValue, @NonNull Flow bottomFlowOptions,
      @NonNull ImageView imgFileLockHorizontal, @NonNull AppCompatCheckedTextView labelAudio,
      @NonNull AppCompatCheckedTextView labelBookmark,
      @NonNull AppCompatCheckedTextView labelEyeContact,
      @NonNull AppCompatCheckedTextView labelHorizontal, @NonNull AppCompatTextView labelLock,
      @NonNull ConstraintLayout mainContainer, @NonNull ImageFilterView newTagBookMark,
      @NonNull ImageFilterView newTagEyeProtect, @NonNull ImageFilterView newTagListen) {
    this.rootView = rootView;
    this.bookmarkValue = bookmarkValue;
    this.bottomFlowOptions = bottomFlowOptions;
    this.imgFileLockHorizontal = imgFileLockHorizontal;
    this.labelAudio = labelAudio;
    this.labelBookmark = labelBookmark;
    this.labelEyeContact = labelEyeContact;
    this.labelHorizontal = labelHorizontal;
    this.labelLock = labelLock;
    this.mainContainer = mainContainer;
    this.newTagBookMark = newTagBookMark;
    this.newTagEyeProtect = newTagEyeProtect;
    this.newTagListen = newTagListen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false first keeps the returned view as this layout's root;
   * attachToParent true with a null parent fails with a NullPointerException at addView.
   */
  @NonNull
  public static LayoutBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with label_lock absent, the first five lookups succeed, id becomes R.id.label_lock,
   * the check breaks out, and the exception names that id. The root cast for mainContainer runs
   * only after label_lock is found, so a root that is not a ConstraintLayout, with every earlier
   * view present, throws ClassCastException there.
   */
  @NonNull
  public static LayoutBottomNavBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.bookmark_value;
      TextView bookmarkValue = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkValue == null) {
        break missingId;
      }

      id = R.id.bottomFlowOptions;
      Flow bottomFlowOptions = ViewBindings.findChildViewById(rootView, id);
      if (bottomFlowOptions == null) {
        break missingId;
      }

      id = R.id.imgFileLockHorizontal;
      ImageView imgFileLockHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (imgFileLockHorizontal == null) {
        break missingId;
      }

      id = R.id.label_audio;
      AppCompatCheckedTextView labelAudio = ViewBindings.findChildViewById(rootView, id);
      if (labelAudio == null) {
        break missingId;
      }

      id = R.id.label_bookmark;
      AppCompatCheckedTextView labelBookmark = ViewBindings.findChildViewById(rootView, id);
      if (labelBookmark == null) {
        break missingId;
      }

      id = R.id.label_eye_contact;
      AppCompatCheckedTextView labelEyeContact = ViewBindings.findChildViewById(rootView, id);
      if (labelEyeContact == null) {
        break missingId;
      }

      id = R.id.label_horizontal;
      AppCompatCheckedTextView labelHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (labelHorizontal == null) {
        break missingId;
      }

      id = R.id.label_lock;
      AppCompatTextView labelLock = ViewBindings.findChildViewById(rootView, id);
      if (labelLock == null) {
        break missingId;
      }

      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.newTagBookMark;
      ImageFilterView newTagBookMark = ViewBindings.findChildViewById(rootView, id);
      if (newTagBookMark == null) {
        break missingId;
      }

      id = R.id.newTagEyeProtect;
      ImageFilterView newTagEyeProtect = ViewBindings.findChildViewById(rootView, id);
      if (newTagEyeProtect == null) {
        break missingId;
      }

      id = R.id.newTagListen;
      ImageFilterView newTagListen = ViewBindings.findChildViewById(rootView, id);
      if (newTagListen == null) {
        break missingId;
      }

      // Arguments must keep the constructor's order; labelAudio through labelHorizontal share a
      // type, so a swap would compile and bind the wrong views.
      return new LayoutBottomNavBinding((ConstraintLayout) rootView, bookmarkValue,
          bottomFlowOptions, imgFileLockHorizontal, labelAudio, labelBookmark, labelEyeContact,
          labelHorizontal, labelLock, mainContainer, newTagBookMark, newTagEyeProtect,
          newTagListen);
    }
    // Reached only through a break, with id holding the first missing id; getResourceName turns
    // that number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
