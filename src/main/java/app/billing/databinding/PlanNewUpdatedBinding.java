/*
 * Binds a plan row layout with the same ids as PlanBinding minus the Lottie view: a checked radio,
 * four text views, a checked background and a plain view. inflate builds the tree from its own
 * layout and passes the root to bind. bind resolves seven children in a fixed order before calling
 * the private constructor. The result holds only final references, with no other state.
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

public final class PlanNewUpdatedBinding implements ViewBinding {
   /**
    * Cast from the view given to bind; the layout root must be a ConstraintLayout or bind throws
    * ClassCastException instead of returning.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final AppCompatCheckedTextView ivRadio;

   @NonNull
   public final AppCompatTextView tvCurrentPrice;

   @NonNull
   public final AppCompatTextView tvDiscountPercent;

   @NonNull
   public final AppCompatTextView tvOldPrice;

   @NonNull
   public final AppCompatTextView tvTitle;

   @NonNull
   public final AppCompatCheckedTextView viewBg;

   @NonNull
   public final View viewOldPrice;

   private PlanNewUpdatedBinding(@NonNull ConstraintLayout rootView,
         @NonNull AppCompatCheckedTextView ivRadio, @NonNull AppCompatTextView tvCurrentPrice,
         @NonNull AppCompatTextView tvDiscountPercent, @NonNull AppCompatTextView tvOldPrice,
         @NonNull AppCompatTextView tvTitle, @NonNull AppCompatCheckedTextView viewBg,
         @NonNull View viewOldPrice) {
      this.rootView = rootView;
      this.ivRadio = ivRadio;
      this.tvCurrentPrice = tvCurrentPrice;
      this.tvDiscountPercent = tvDiscountPercent;
      this.tvOldPrice = tvOldPrice;
      this.tvTitle = tvTitle;
      this.viewBg = viewBg;
      this.viewOldPrice = viewOldPrice;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static PlanNewUpdatedBinding inflate(@NonNull LayoutInflater inflater) {
      // Returns a binding whose root has no parent; it must be attached by the caller before it is
      // shown.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static PlanNewUpdatedBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is forwarded only for layout params; adding the root is done here by hand and
      // only when attachToParent is true, which needs a non-null parent.
      View root = inflater.inflate(com.galvonor.LayoutIds.layout_plan_new_updated, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static PlanNewUpdatedBinding bind(@NonNull View rootView) {
      // Any missing required view breaks out to the error below with its id.
      int id;
      // Seven lookups in the order of the fields; each stores its id first, so the failing one is
      // still in id when the block is left.
      missingId: {
         id = com.galvonor.ViewIds.iv_radio;
         // The found view is cast to the declared type as it is assigned, so a view with this id
         // but of another class throws ClassCastException rather than breaking to the error.
         AppCompatCheckedTextView ivRadio = ViewBindings.findChildViewById(rootView, id);
         if (ivRadio == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tv_current_price;
         AppCompatTextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
         if (tvCurrentPrice == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tv_discount_percent;
         AppCompatTextView tvDiscountPercent = ViewBindings.findChildViewById(rootView, id);
         if (tvDiscountPercent == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tv_old_price;
         AppCompatTextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
         if (tvOldPrice == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tv_title;
         AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
         if (tvTitle == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.view_bg;
         AppCompatCheckedTextView viewBg = ViewBindings.findChildViewById(rootView, id);
         if (viewBg == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.view_old_price;
         View viewOldPrice = ViewBindings.findChildViewById(rootView, id);
         if (viewOldPrice == null) {
            break missingId;
         }

         // Only reached when every lookup returned a view, which is why the constructor can take
         // all parameters as non-null.
         return new PlanNewUpdatedBinding((ConstraintLayout) rootView, ivRadio, tvCurrentPrice,
             tvDiscountPercent, tvOldPrice, tvTitle, viewBg, viewOldPrice);
      }
      // Reports only the first missing view: with tv_old_price and view_old_price both absent,
      // tv_old_price is named, since it is the fourth lookup and view_old_price the last.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
