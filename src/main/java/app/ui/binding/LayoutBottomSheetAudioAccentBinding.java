/*
 * Binds the audio accent bottom sheet layout: a ConstraintLayout root holding a drag handle, a
 * back icon, a ListView and a title. inflate builds
 * LayoutResources.layout_bottom_sheet_audio_accent and passes the root to bind. bind looks up the
 * four children in order and throws, naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class LayoutBottomSheetAudioAccentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * A framework ListView rather than a RecyclerView, so it is filled through a ListAdapter.
   */
  @NonNull
  public final ListView listview;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutBottomSheetAudioAccentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull AppCompatImageView ivBack,
      @NonNull ListView listview, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.ivBack = ivBack;
    this.listview = listview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetAudioAccentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetAudioAccentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the sheet root, not the parent, is bound; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(LayoutResources.layout_bottom_sheet_audio_accent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetAudioAccentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the failure path reports the id that was being searched for.
    int id;
    missingId: {
      // Order matters only for reporting: if both drag_handle and tvTitle are missing, drag_handle
      // is the one named.
      id = ViewIds.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = ViewIds.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is not looked up; the cast throws ClassCastException if it is not a
      // ConstraintLayout.
      return new LayoutBottomSheetAudioAccentBinding((ConstraintLayout) rootView, dragHandle, ivBack,
          listview, tvTitle);
    }
    // Example: with listview absent, id is ViewIds.listview and its full resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
