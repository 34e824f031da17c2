/*
 * Binds the layout_quick_installation_not_selected layout to typed fields for its ConstraintLayout
 * root and the same four child ids that IncludedAnnualPlanBinding reads (chk_quick_install,
 * tv_details, tv_title, view_bg), so code handling either layout uses the same field names and
 * types. inflate builds the view tree and hands it to bind. bind resolves each child in a fixed
 * order and fails on the first one that is absent.
 */
package app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvonor.LayoutIds;
import com.galvonor.ViewIds;

public final class IncludedAnnualPlanDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chkQuickInstall;

  @NonNull
  public final AppCompatTextView tvDetails;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatCheckedTextView viewBg;

  private IncludedAnnualPlanDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chkQuickInstall, @NonNull AppCompatTextView tvDetails,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatCheckedTextView viewBg) {
    this.rootView = rootView;
    this.chkQuickInstall = chkQuickInstall;
    this.tvDetails = tvDetails;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is never
   * attached; the caller must add it somewhere itself.
   */
  @NonNull
  public static IncludedAnnualPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedAnnualPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it separately below, so a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutIds.layout_quick_installation_not_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedAnnualPlanDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A child missing from this layout stops the search at its id, so later ids are never looked
    // up. For example, a missing tv_title is reported even if view_bg is also absent.
    missingId: {
      id = ViewIds.chk_quick_install;
      AppCompatImageView chkQuickInstall = ViewBindings.findChildViewById(rootView, id);
      if (chkQuickInstall == null) {
        break missingId;
      }

      id = ViewIds.tv_details;
      AppCompatTextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view_bg;
      AppCompatCheckedTextView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a wrong root type
      // surfaces as ClassCastException here and not as a missing-view error.
      return new IncludedAnnualPlanDetailBinding((ConstraintLayout) rootView, chkQuickInstall,
          tvDetails, tvTitle, viewBg);
    }
    // id still holds the id whose lookup returned null, which turns the failure into a named
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
