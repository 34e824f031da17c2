/*
 * Gives typed access to the child views of the navigation header layout: two image views and two
 * text views under a ConstraintLayout root. inflate creates the layout and passes the root to
 * bind, which resolves each child by id in a fixed order. A successful bind returns a binding
 * whose fields never change after construction; the first id not found is reported in a
 * NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class NavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatTextView tvAppDesc;

  @NonNull
  public final AppCompatTextView tvAppName;

  /**
   * Private so that instances come only from bind, after all four lookups have returned non-null
   * views.
   */
  private NavigationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatTextView tvAppDesc, @NonNull AppCompatTextView tvAppName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.tvAppDesc = tvAppDesc;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent is passed so that the root gets layout params
    // suited to it.
    View root = inflater.inflate(LayoutResources.layout_navigation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id holding the missing view's id. For example,
    // a missing close icon leaves id equal to ViewIds.iv_close, so the message names iv_close and
    // the other three lookups are skipped.
    missingId: {
      id = ViewIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ViewIds.tvAppDesc;
      AppCompatTextView tvAppDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAppDesc == null) {
        break missingId;
      }

      id = ViewIds.tvAppName;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed; a root of another
      // type throws ClassCastException here.
      return new NavigationHeaderBinding((ConstraintLayout) rootView, ivClose, ivLogo, tvAppDesc,
          tvAppName);
    }
    // Reached only after a break; it resolves the numeric id left in id to its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
