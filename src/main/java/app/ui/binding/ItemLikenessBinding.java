/*
 * Binds the item_likeness layout to typed references for its card and its text view. An inflate
 * overload builds the tree, or a caller passes an existing root to bind. bind resolves both
 * children by id before it builds the instance, so every returned binding has both fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ItemLikenessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardExperience;

  @NonNull
  public final AppCompatTextView tvExperience;

  private ItemLikenessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardExperience, @NonNull AppCompatTextView tvExperience) {
    this.rootView = rootView;
    this.cardExperience = cardExperience;
    this.tvExperience = tvExperience;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikenessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikenessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached, then added to the parent only on request. A
    // true attachToParent with a null parent is not supported.
    View root = inflater.inflate(LayoutResources.item_likeness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikenessBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.card_experience;
      // The card is checked before the text view, so when both are absent the message names
      // card_experience.
      MaterialCardView cardExperience = ViewBindings.findChildViewById(rootView, id);
      if (cardExperience == null) {
        break missingId;
      }

      id = ViewIds.tv_experience;
      AppCompatTextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemLikenessBinding((ConstraintLayout) rootView, cardExperience, tvExperience);
    }
    // id is the first id whose lookup returned null. It is reported by its resource name, not its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
