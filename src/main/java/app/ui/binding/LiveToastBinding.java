/*
 * Wraps the live mode layout, a LinearLayout holding an image view and a text view, in a typed
 * binding. inflate inflates the layout and calls bind, which finds the image and the text by id
 * and uses the root itself as rootLiveLayout. bind throws NullPointerException naming the first id
 * it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class LiveToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivLiveToast;

  /**
   * Same object as the root: bind casts the root view instead of looking this up by id.
   */
  @NonNull
  public final LinearLayout rootLiveLayout;

  @NonNull
  public final AppCompatTextView tvToast;

  private LiveToastBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivLiveToast,
      @NonNull LinearLayout rootLiveLayout, @NonNull AppCompatTextView tvToast) {
    this.rootView = rootView;
    this.ivLiveToast = ivLiveToast;
    this.rootLiveLayout = rootLiveLayout;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here; addView below does that only when asked, and passing parent
    // gives the root layout params suited to it.
    View root = inflater.inflate(LayoutResources.layout_live_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveToastBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // If iv_live_toast is missing, the break happens with id still equal to it, so tv_toast is
    // never looked up and the message names iv_live_toast.
    missingId: {
      id = ViewIds.iv_live_toast;
      AppCompatImageView ivLiveToast = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveToast == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view exception.
      LinearLayout rootLiveLayout = (LinearLayout) rootView;

      id = ViewIds.tv_toast;
      AppCompatTextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      return new LiveToastBinding((LinearLayout) rootView, ivLiveToast, rootLiveLayout, tvToast);
    }
    // Reached only after a break; it turns the id left in id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
