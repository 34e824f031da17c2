/*
 * Gives typed access to the views of the full-screen gallery dialog layout. Both inflate overloads
 * inflate the layout and delegate to bind. bind locates nine child views by ID and stops at the
 * first one that is absent. Otherwise it builds an instance whose final fields point at those
 * views and at the ConstraintLayout root that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class DialogGalleryFullscreenBinding implements ViewBinding {
  /**
   * The layout root. Unlike the children, it has no public field and is reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final LinearLayout btnImport;

  @NonNull
  public final AppCompatCheckedTextView cbSelect;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvImageCounter;

  @NonNull
  public final TextView tvImport;

  @NonNull
  public final AppCompatTextView tvSelect;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only through bind, once every child has been found, so no field is null.
   */
  private DialogGalleryFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull LinearLayout btnImport,
      @NonNull AppCompatCheckedTextView cbSelect, @NonNull ConstraintLayout header,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvImageCounter,
      @NonNull TextView tvImport, @NonNull AppCompatTextView tvSelect,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnImport = btnImport;
    this.cbSelect = cbSelect;
    this.header = header;
    this.ivClose = ivClose;
    this.tvImageCounter = tvImageCounter;
    this.tvImport = tvImport;
    this.tvSelect = tvSelect;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a null parent and no attachment, leaving the returned root detached.
   */
  @NonNull
  public static DialogGalleryFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGalleryFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's result equal to the layout root instead of parent, which bind
    // requires.
    View root = inflater.inflate(LayoutResources.dialog_gallery_fullscreen, parent, false);
    // parent may be null only when attachToParent is false. A true flag with a null parent fails
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGalleryFullscreenBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches beneath rootView, not rootView itself. The order below decides
      // which view is reported when several are absent: bottomBar before btnImport, and so on.
      id = ViewIds.bottomBar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.btnImport;
      LinearLayout btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = ViewIds.cbSelect;
      AppCompatCheckedTextView cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = ViewIds.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.tvImageCounter;
      AppCompatTextView tvImageCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCounter == null) {
        break missingId;
      }

      id = ViewIds.tvImport;
      TextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      id = ViewIds.tvSelect;
      AppCompatTextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups pass. A root of another type therefore
      // throws ClassCastException instead of the missing-view error.
      return new DialogGalleryFullscreenBinding((ConstraintLayout) rootView, bottomBar, btnImport,
          cbSelect, header, ivClose, tvImageCounter, tvImport, tvSelect, viewPager);
    }
    // id still holds the ID of the failed lookup, for example ViewIds.tvImport if only tvImport is
    // absent, and is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
