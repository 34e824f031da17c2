/*
 * Binds a list item layout whose LinearLayout root holds one text view for an update name. inflate
 * builds LayoutResources.layout_item_version_update_list and passes the root to bind, which
 * requires tvUpdateName and throws, naming its id, if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class LayoutItemVersionUpdateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvUpdateName;

  private LayoutItemVersionUpdateListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvUpdateName) {
    this.rootView = rootView;
    this.tvUpdateName = tvUpdateName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVersionUpdateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVersionUpdateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item root is bound; when attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(LayoutResources.layout_item_version_update_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVersionUpdateListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so a failure here always reports ViewIds.tvUpdateName.
      id = ViewIds.tvUpdateName;
      AppCompatTextView tvUpdateName = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateName == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new LayoutItemVersionUpdateListBinding((LinearLayout) rootView, tvUpdateName);
    }
    // The missing view's full resource name is appended to the message and thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
