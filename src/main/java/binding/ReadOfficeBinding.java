/*
 * Looks up every required child of the office reader once and keeps them as final fields, so the
 * screen reaches its toolbar, search controls, option groups and document frame without
 * findViewById. The two included layouts are held as their own bindings, each built by passing the
 * include's view to that binding's bind. inflate creates the layout and hands it to bind, and a
 * missing view anywhere stops construction with a NullPointerException naming its id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import adbinding.AdContainerBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.read_office, the office file reader: the frame the document is drawn in, the toolbar
 * with the file name, search, share and options, the search field with its previous, next and clear
 * buttons, and the included ad and loading layouts.
 */
public final class ReadOfficeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references together, so
   * toggling this one shows or hides the whole set of move options.
   */
  @NonNull
  public final Group groupFileMoveOptions;

  /**
   * Separate from the move-options group, so each set's visibility is set on its own.
   */
  @NonNull
  public final Group groupFileReadOptions;

  /**
   * A nested binding, not a View: the ad layout's views are reached through it, and its root
   * through getRoot.
   */
  @NonNull
  public final AdContainerBinding includedAdLayout;

  /**
   * A nested binding; the loading text is reached as includedProgressLayout.tvLoading.
   */
  @NonNull
  public final LayoutProgressLoadingBinding includedProgressLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBackward;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivForward;

  @NonNull
  public final AppCompatImageView ivOptions;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final RelativeLayout officeView;

  @NonNull
  public final Toolbar toolbarLayout;

  @NonNull
  public final AppCompatTextView tvFileName;

  /**
   * Private, so bind is the only way in, and bind passes a non-null value for every field.
   */
  private ReadOfficeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText etSearch,
      @NonNull Group groupFileMoveOptions, @NonNull Group groupFileReadOptions,
      @NonNull AdContainerBinding includedAdLayout,
      @NonNull LayoutProgressLoadingBinding includedProgressLayout,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivBackward,
      @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivForward,
      @NonNull AppCompatImageView ivOptions, @NonNull AppCompatImageView ivSearch,
      @NonNull AppCompatImageView ivShare, @NonNull RelativeLayout officeView,
      @NonNull Toolbar toolbarLayout, @NonNull AppCompatTextView tvFileName) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.groupFileMoveOptions = groupFileMoveOptions;
    this.groupFileReadOptions = groupFileReadOptions;
    this.includedAdLayout = includedAdLayout;
    this.includedProgressLayout = includedProgressLayout;
    this.ivBack = ivBack;
    this.ivBackward = ivBackward;
    this.ivClear = ivClear;
    this.ivForward = ivForward;
    this.ivOptions = ivOptions;
    this.ivSearch = ivSearch;
    this.ivShare = ivShare;
    this.officeView = officeView;
    this.toolbarLayout = toolbarLayout;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadOfficeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.read_office, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadOfficeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    // Every break jumps past the return to the throw below, with id still holding the id that
    // failed.
    missingId: {
      id = R.id.etSearch;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.groupFileMoveOptions;
      Group groupFileMoveOptions = ViewBindings.findChildViewById(rootView, id);
      if (groupFileMoveOptions == null) {
        break missingId;
      }

      id = R.id.groupFileReadOptions;
      Group groupFileReadOptions = ViewBindings.findChildViewById(rootView, id);
      if (groupFileReadOptions == null) {
        break missingId;
      }

      id = R.id.includedAdLayout;
      // Looked up as a plain View, since only the included layout's own binding knows its type.
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      // The included ad layout's children are checked by AdContainerBinding.bind, not by this
      // method.
      AdContainerBinding binding_includedAdLayout = AdContainerBinding.bind(includedAdLayout);

      id = R.id.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      // This bind can throw on its own: if tvLoading is missing inside the include, the exception
      // comes from LayoutProgressLoadingBinding and names tvLoading, not includedProgressLayout.
      LayoutProgressLoadingBinding binding_includedProgressLayout = LayoutProgressLoadingBinding.bind(includedProgressLayout);

      // Lookups continue in field order; with both ivBack and tvFileName missing, the message
      // names ivBack, because the first break ends the search.
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackward;
      AppCompatImageView ivBackward = ViewBindings.findChildViewById(rootView, id);
      if (ivBackward == null) {
        break missingId;
      }

      id = R.id.ivClear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivForward;
      AppCompatImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.ivOptions;
      AppCompatImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivOptions == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.officeView;
      // The found view is cast to RelativeLayout on assignment, so a view of another type with
      // this id throws ClassCastException rather than breaking to the message.
      RelativeLayout officeView = ViewBindings.findChildViewById(rootView, id);
      if (officeView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      Toolbar toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ReadOfficeBinding((ConstraintLayout) rootView, etSearch, groupFileMoveOptions,
          groupFileReadOptions, binding_includedAdLayout, binding_includedProgressLayout, ivBack,
          ivBackward, ivClear, ivForward, ivOptions, ivSearch, ivShare, officeView, toolbarLayout,
          tvFileName);
    }
    // getResourceName gives the full package:id/name form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
