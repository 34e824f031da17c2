/*
 * Binds a small camera thumbnail layout to typed fields: an image view and a NotificationBadge
 * drawn over it, under a RelativeLayout root. inflate builds the tree and passes the root to bind.
 * bind finds both children by id and returns the binding only if both exist. Otherwise it throws a
 * NullPointerException naming the first id that was not found, checking badge first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nex3z.notificationbadge.NotificationBadge;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ThumbnailCounterCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NotificationBadge badge;

  @NonNull
  public final ImageView ivThumbCapPic;

  private ThumbnailCounterCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull NotificationBadge badge, @NonNull ImageView ivThumbCapPic) {
    this.rootView = rootView;
    this.badge = badge;
    this.ivThumbCapPic = ivThumbCapPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailCounterCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailCounterCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here; the root is added below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutResources.layout_thumbnail_counter_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailCounterCameraBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = ViewIds.badge;
      NotificationBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.iv_thumb_cap_pic;
      ImageView ivThumbCapPic = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbCapPic == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ThumbnailCounterCameraBinding((RelativeLayout) rootView, badge, ivThumbCapPic);
    }
    // Names the absent view by its full package:type/entry resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
