/*
 * Binds the remove-ads plan layout to three typed children: a price label, a price text and a
 * checked background. inflate creates the tree from the layout and passes its root to bind. bind
 * finds the three children in order and only then creates the binding. The binding stores final
 * references and has no other state.
 */
package app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlanRemoveAdsBinding implements ViewBinding {
   /**
    * Holds the view passed to bind, cast to ConstraintLayout; a root of another class ends bind
    * with ClassCastException.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final AppCompatTextView tvLabelPrice;

   @NonNull
   public final AppCompatTextView tvPrice;

   @NonNull
   public final AppCompatCheckedTextView viewBg;

   private PlanRemoveAdsBinding(@NonNull ConstraintLayout rootView,
         @NonNull AppCompatTextView tvLabelPrice, @NonNull AppCompatTextView tvPrice,
         @NonNull AppCompatCheckedTextView viewBg) {
      this.rootView = rootView;
      this.tvLabelPrice = tvLabelPrice;
      this.tvPrice = tvPrice;
      this.viewBg = viewBg;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static PlanRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static PlanRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent only supplies layout params; attaching is done below and only when requested,
      // so parent must not be null in that case.
      View root = inflater.inflate(com.galvonor.LayoutIds.layout_plan_remove_ads, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static PlanRemoveAdsBinding bind(@NonNull View rootView) {
      // Any missing required view breaks out to the error below with its id.
      int id;
      // Three checks in order; the first null leaves the block and skips the rest.
      missingId: {
         id = com.galvonor.ViewIds.tv_label_price;
         AppCompatTextView tvLabelPrice = ViewBindings.findChildViewById(rootView, id);
         if (tvLabelPrice == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tv_price;
         AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
         if (tvPrice == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.view_bg;
         AppCompatCheckedTextView viewBg = ViewBindings.findChildViewById(rootView, id);
         if (viewBg == null) {
            break missingId;
         }

         // Runs only once all three children have been found, so every field of the binding is
         // set.
         return new PlanRemoveAdsBinding((ConstraintLayout) rootView, tvLabelPrice, tvPrice, viewBg);
      }
      // With tv_price and view_bg both missing, tv_price is named, because it is looked up second
      // and the search stops at the first failure.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
