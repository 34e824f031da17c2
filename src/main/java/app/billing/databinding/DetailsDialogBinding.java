/*
 * Gives typed access to the views of the details dialog layout, so callers do not have to look
 * each view up themselves. The inflate methods build the view tree from the layout and pass its
 * root to bind. Code that already has a root can call bind directly. bind finds the four required
 * children by id and only then calls the private constructor. An instance holds nothing but these
 * final references, and getRoot returns the root for the caller to show or attach.
 */
package app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsDialogBinding implements ViewBinding {
   /**
    * Set from the view handed to bind, cast to CardView there, so a root of any other class fails
    * with a ClassCastException before a binding exists.
    */
   @NonNull
   private final CardView rootView;

   @NonNull
   public final NestedScrollView nsDescription;

   @NonNull
   public final AppCompatTextView tvDescription;

   @NonNull
   public final AppCompatTextView tvPositive;

   @NonNull
   public final AppCompatTextView tvTitle;

   private DetailsDialogBinding(@NonNull CardView rootView, @NonNull NestedScrollView nsDescription,
         @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvPositive,
         @NonNull AppCompatTextView tvTitle) {
      this.rootView = rootView;
      this.nsDescription = nsDescription;
      this.tvDescription = tvDescription;
      this.tvPositive = tvPositive;
      this.tvTitle = tvTitle;
   }

   @Override
   @NonNull
   public CardView getRoot() {
      return rootView;
   }

   @NonNull
   public static DetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent the root gets no layout params from a container and stays detached, so the
      // caller must add getRoot() somewhere itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static DetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only so the inflater can give the root matching layout params;
      // attaching is done by hand below, so parent must be non-null whenever attachToParent is
      // true.
      View root = inflater.inflate(com.galvonor.LayoutIds.layout_details_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static DetailsDialogBinding bind(@NonNull View rootView) {
      // Any missing required view breaks out to the error below with its id.
      int id;
      missingId: {
         id = com.galvonor.ViewIds.ns_description;
         NestedScrollView nsDescription = ViewBindings.findChildViewById(rootView, id);
         if (nsDescription == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tv_description;
         AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
         if (tvDescription == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tv_positive;
         AppCompatTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
         if (tvPositive == null) {
            break missingId;
         }

         id = com.galvonor.ViewIds.tv_title;
         AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
         if (tvTitle == null) {
            break missingId;
         }

         return new DetailsDialogBinding((CardView) rootView, nsDescription, tvDescription,
             tvPositive, tvTitle);
      }
      // id still holds the lookup that came back null, so the message names the first missing view
      // in lookup order; with both tv_positive and tv_title absent it names tv_positive.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
