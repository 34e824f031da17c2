/*
 * Binds a layout with a ConstraintLayout root that holds a plain View, a RecyclerView and two text
 * views, giving callers typed, final references to each. Both inflate overloads end in bind, which
 * can also be called on a root inflated elsewhere. bind checks the four child IDs in a fixed order
 * and throws on the first one missing, naming its resource, so a partly filled binding is never
 * returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class SurveyLikenessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so no subclass methods are available without a cast.
   */
  @NonNull
  public final View midView;

  @NonNull
  public final RecyclerView rvLikeness;

  @NonNull
  public final AppCompatTextView tvNotLikely;

  @NonNull
  public final AppCompatTextView tvVeryLikely;

  private SurveyLikenessBinding(@NonNull ConstraintLayout rootView, @NonNull View midView,
      @NonNull RecyclerView rvLikeness, @NonNull AppCompatTextView tvNotLikely,
      @NonNull AppCompatTextView tvVeryLikely) {
    this.rootView = rootView;
    this.midView = midView;
    this.rvLikeness = rvLikeness;
    this.tvNotLikely = tvNotLikely;
    this.tvVeryLikely = tvVeryLikely;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyLikenessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyLikenessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; attachment is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResources.survey_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyLikenessBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it names the missing view; for example,
    // if mid_view and rv_likeness are found but tv_not_likely is not, the exception names
    // tv_not_likely and tv_very_likely is not searched.
    int id;
    missingId: {
      id = ViewIds.mid_view;
      View midView = ViewBindings.findChildViewById(rootView, id);
      if (midView == null) {
        break missingId;
      }

      id = ViewIds.rv_likeness;
      RecyclerView rvLikeness = ViewBindings.findChildViewById(rootView, id);
      if (rvLikeness == null) {
        break missingId;
      }

      id = ViewIds.tv_not_likely;
      AppCompatTextView tvNotLikely = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLikely == null) {
        break missingId;
      }

      id = ViewIds.tv_very_likely;
      AppCompatTextView tvVeryLikely = ViewBindings.findChildViewById(rootView, id);
      if (tvVeryLikely == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root and throws ClassCastException otherwise, after
      // all four lookups have succeeded.
      return new SurveyLikenessBinding((ConstraintLayout) rootView, midView, rvLikeness,
          tvNotLikely, tvVeryLikely);
    }
    // Reached only by a break; getResourceName turns the numeric ID into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
