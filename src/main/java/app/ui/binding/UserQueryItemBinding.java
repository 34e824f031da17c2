/*
 * Binds one user query item, holding a container ConstraintLayout and a message TextView inside
 * the root. bind finds both under the root and throws with the resource name of the first one
 * missing; otherwise it builds the instance through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserQueryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found among the root's descendants, so it is a different object from the
   * ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutGchatContainerMe;

  @NonNull
  public final TextView textGchatMessageMe;

  private UserQueryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutGchatContainerMe, @NonNull TextView textGchatMessageMe) {
    this.rootView = rootView;
    this.layoutGchatContainerMe = layoutGchatContainerMe;
    this.textGchatMessageMe = textGchatMessageMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserQueryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserQueryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the item's own root; parent, when given, only supplies
    // layout params.
    View root = inflater.inflate(pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources.item_user_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserQueryItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Looked up first, so if both views were absent the message would name
      // layout_gchat_container_me.
      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.layout_gchat_container_me;
      ConstraintLayout layoutGchatContainerMe = ViewBindings.findChildViewById(rootView, id);
      if (layoutGchatContainerMe == null) {
        break missingId;
      }

      id = pdfreader.pdfviewer.officetool.pdfscanner.ViewIds.text_gchat_message_me;
      TextView textGchatMessageMe = ViewBindings.findChildViewById(rootView, id);
      if (textGchatMessageMe == null) {
        break missingId;
      }

      return new UserQueryItemBinding((ConstraintLayout) rootView, layoutGchatContainerMe,
          textGchatMessageMe);
    }
    // id still holds the failed lookup's id here, since each assignment precedes its check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
