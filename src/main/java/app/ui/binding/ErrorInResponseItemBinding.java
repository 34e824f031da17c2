/*
 * Turns the item_error_in_response layout into a holder of typed view references. inflate builds
 * the view tree, optionally adds it to a parent, then passes the root to bind. bind looks up four
 * children by id in a fixed order and hands them to the private constructor. The root itself is
 * cast to ConstraintLayout and stored twice, as getRoot() and as itemRoot. The first absent child
 * ends the lookup with a NullPointerException naming its resource, so a holder is only built when
 * every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ErrorInResponseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivAi;

  @NonNull
  public final ImageView ivSpeak;

  @NonNull
  public final ConstraintLayout layoutGchatContainerMe;

  @NonNull
  public final TextView tvResponse;

  private ErrorInResponseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView ivAi, @NonNull ImageView ivSpeak,
      @NonNull ConstraintLayout layoutGchatContainerMe, @NonNull TextView tvResponse) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivAi = ivAi;
    this.ivSpeak = ivSpeak;
    this.layoutGchatContainerMe = layoutGchatContainerMe;
    this.tvResponse = tvResponse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorInResponseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorInResponseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its LayoutParams and attaches by hand below. With
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(LayoutResources.item_error_in_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorInResponseItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if children are missing. itemRoot and rootView end up as the same
      // object.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = ViewIds.ivAi;
      ImageView ivAi = ViewBindings.findChildViewById(rootView, id);
      if (ivAi == null) {
        break missingId;
      }

      id = ViewIds.ivSpeak;
      ImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = ViewIds.layout_gchat_container_me;
      ConstraintLayout layoutGchatContainerMe = ViewBindings.findChildViewById(rootView, id);
      if (layoutGchatContainerMe == null) {
        break missingId;
      }

      id = ViewIds.tvResponse;
      TextView tvResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvResponse == null) {
        break missingId;
      }

      return new ErrorInResponseItemBinding((ConstraintLayout) rootView, itemRoot, ivAi, ivSpeak,
          layoutGchatContainerMe, tvResponse);
    }
    // id still holds the last id tried. If ivAi is found but ivSpeak is not, the message names the
    // ivSpeak resource and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
