/*
 * Turns the empty_admob layout into a typed binding: both inflate overloads create the tree and
 * hand it to bind, which looks up the one native ad view by id and returns it with the FrameLayout
 * root, or throws naming the id when the view is absent.
 */
package adbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.empty_admob, the placeholder ad slot that holds one native ad view.
 */
public final class EmptyAdmobBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NativeAdView unAdView;

  private EmptyAdmobBinding(@NonNull FrameLayout rootView, @NonNull NativeAdView unAdView) {
    this.rootView = rootView;
    this.unAdView = unAdView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyAdmobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only supplies LayoutParams for the root; with attachToParent true it must
   * be non-null, because addView is called on it.
   */
  @NonNull
  public static EmptyAdmobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.empty_admob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyAdmobBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.unAdView;
      // The search covers the root's descendants only, and null means the layout lacks this view.
      NativeAdView unAdView = ViewBindings.findChildViewById(rootView, id);
      if (unAdView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new EmptyAdmobBinding((FrameLayout) rootView, unAdView);
    }
    // id still holds R.id.unAdView here, the only lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
