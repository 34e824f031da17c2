/*
 * Turns the item_chat_response layout into a holder of typed views. These are the root (shown both
 * as getRoot() and as itemRoot), eight image views, an inner ConstraintLayout, a Lottie animation
 * view and two text views. inflate builds the tree, optionally adds it to a parent, and passes the
 * root to bind. bind casts the root first, then resolves each child by id in a fixed order and
 * builds the holder only when all are found. Any absent child stops the sequence and raises a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ItemChatResponseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; both are assigned from the one root passed to bind.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView ivAi;

  @NonNull
  public final ImageView ivCopyResponse;

  @NonNull
  public final ImageView ivDislike;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivRegenerate;

  @NonNull
  public final ImageView ivShareResponse;

  @NonNull
  public final ImageView ivSpeak;

  @NonNull
  public final ConstraintLayout layoutGchatContainerMe;

  /**
   * LottieAnimationView comes from the Lottie library, so the layout must place that class under
   * this id, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lvSpeakAnim;

  @NonNull
  public final TextView tvAiAssistant;

  @NonNull
  public final TextView tvResponse;

  private ItemChatResponseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView ivAi,
      @NonNull ImageView ivCopyResponse, @NonNull ImageView ivDislike, @NonNull ImageView ivFlag,
      @NonNull ImageView ivLike, @NonNull ImageView ivRegenerate,
      @NonNull ImageView ivShareResponse, @NonNull ImageView ivSpeak,
      @NonNull ConstraintLayout layoutGchatContainerMe, @NonNull LottieAnimationView lvSpeakAnim,
      @NonNull TextView tvAiAssistant, @NonNull TextView tvResponse) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivAi = ivAi;
    this.ivCopyResponse = ivCopyResponse;
    this.ivDislike = ivDislike;
    this.ivFlag = ivFlag;
    this.ivLike = ivLike;
    this.ivRegenerate = ivRegenerate;
    this.ivShareResponse = ivShareResponse;
    this.ivSpeak = ivSpeak;
    this.layoutGchatContainerMe = layoutGchatContainerMe;
    this.lvSpeakAnim = lvSpeakAnim;
    this.tvAiAssistant = tvAiAssistant;
    this.tvResponse = tvResponse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatResponseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the root take LayoutParams from parent
    // without being added. Adding is done by hand below, which throws a NullPointerException when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(LayoutResources.item_chat_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatResponseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast precedes all lookups, so a root of another type throws ClassCastException before
      // any missing-child check.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = ViewIds.ivAi;
      // The search runs only below the root, through its children, so a root with no children
      // reports ivAi as missing.
      ImageView ivAi = ViewBindings.findChildViewById(rootView, id);
      if (ivAi == null) {
        break missingId;
      }

      id = ViewIds.ivCopyResponse;
      ImageView ivCopyResponse = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyResponse == null) {
        break missingId;
      }

      id = ViewIds.ivDislike;
      ImageView ivDislike = ViewBindings.findChildViewById(rootView, id);
      if (ivDislike == null) {
        break missingId;
      }

      id = ViewIds.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = ViewIds.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = ViewIds.ivRegenerate;
      ImageView ivRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (ivRegenerate == null) {
        break missingId;
      }

      id = ViewIds.ivShareResponse;
      ImageView ivShareResponse = ViewBindings.findChildViewById(rootView, id);
      if (ivShareResponse == null) {
        break missingId;
      }

      id = ViewIds.ivSpeak;
      ImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = ViewIds.layout_gchat_container_me;
      ConstraintLayout layoutGchatContainerMe = ViewBindings.findChildViewById(rootView, id);
      if (layoutGchatContainerMe == null) {
        break missingId;
      }

      id = ViewIds.lvSpeakAnim;
      LottieAnimationView lvSpeakAnim = ViewBindings.findChildViewById(rootView, id);
      if (lvSpeakAnim == null) {
        break missingId;
      }

      id = ViewIds.tvAiAssistant;
      TextView tvAiAssistant = ViewBindings.findChildViewById(rootView, id);
      if (tvAiAssistant == null) {
        break missingId;
      }

      id = ViewIds.tvResponse;
      TextView tvResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvResponse == null) {
        break missingId;
      }

      // Reached only after all twelve child lookups succeed in the listed order; the constructor
      // just stores the references.
      return new ItemChatResponseBinding((ConstraintLayout) rootView, itemRoot, ivAi, ivCopyResponse,
          ivDislike, ivFlag, ivLike, ivRegenerate, ivShareResponse, ivSpeak, layoutGchatContainerMe,
          lvSpeakAnim, tvAiAssistant, tvResponse);
    }
    // id is the one whose lookup failed. If ivFlag is missing, ivAi through ivDislike were found,
    // the message names the ivFlag resource, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
