/*
 * Collects the summary screen's fourteen required child views into final fields in one pass, so
 * screen code reaches them without further lookups. inflate builds the tree and passes it to bind.
 * bind searches under the root for each id in field order and wraps the get-pro and progress
 * includes in their own binding classes. It either returns a complete binding or throws, never one
 * with a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.GetProSummarizeBinding;
import app.ui.binding.ProgressListBinding;
import com.airbnb.lottie.LottieAnimationView;
import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.activity_summarize_pdf_doc, the summary screen: the file name heading, the back
 * button, the summary text with its share, copy, regenerate, speak and like/dislike actions, the
 * reading indicator, and the included get-pro banner and progress layouts.
 */
public final class ActivitySummarizePdfDocBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the get-pro include, built by GetProSummarizeBinding.bind from the include's own
   * root view; its inner views are reached through it.
   */
  @NonNull
  public final GetProSummarizeBinding includedGetProLayout;

  @NonNull
  public final ProgressListBinding includedProgressLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCopyResponse;

  @NonNull
  public final AppCompatImageView ivDislike;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final AppCompatImageView ivPremium;

  @NonNull
  public final AppCompatImageView ivRegenerate;

  @NonNull
  public final AppCompatImageView ivShareResponse;

  @NonNull
  public final AppCompatImageView ivSpeak;

  @NonNull
  public final LottieAnimationView lvSpeakAnim;

  @NonNull
  public final AppCompatTextView tvReading;

  @NonNull
  public final AppCompatTextView tvResponse;

  @NonNull
  public final AppCompatTextView tvSummarizeHead;

  private ActivitySummarizePdfDocBinding(@NonNull ConstraintLayout rootView,
      @NonNull GetProSummarizeBinding includedGetProLayout,
      @NonNull ProgressListBinding includedProgressLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivCopyResponse, @NonNull AppCompatImageView ivDislike,
      @NonNull AppCompatImageView ivLike, @NonNull AppCompatImageView ivPremium,
      @NonNull AppCompatImageView ivRegenerate, @NonNull AppCompatImageView ivShareResponse,
      @NonNull AppCompatImageView ivSpeak, @NonNull LottieAnimationView lvSpeakAnim,
      @NonNull AppCompatTextView tvReading, @NonNull AppCompatTextView tvResponse,
      @NonNull AppCompatTextView tvSummarizeHead) {
    this.rootView = rootView;
    this.includedGetProLayout = includedGetProLayout;
    this.includedProgressLayout = includedProgressLayout;
    this.ivBack = ivBack;
    this.ivCopyResponse = ivCopyResponse;
    this.ivDislike = ivDislike;
    this.ivLike = ivLike;
    this.ivPremium = ivPremium;
    this.ivRegenerate = ivRegenerate;
    this.ivShareResponse = ivShareResponse;
    this.ivSpeak = ivSpeak;
    this.lvSpeakAnim = lvSpeakAnim;
    this.tvReading = tvReading;
    this.tvResponse = tvResponse;
    this.tvSummarizeHead = tvSummarizeHead;
  }

  /**
   * Returns the same ConstraintLayout on every call, the view to attach or show for this screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes give no LayoutParams until it joins
   * a container.
   */
  @NonNull
  public static ActivitySummarizePdfDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummarizePdfDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.activity_summarize_pdf_doc, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws while the root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySummarizePdfDocBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.includedGetProLayout;
      // findChildViewById walks the root's children in index order and returns the first hit, so
      // with duplicate ids the earlier subtree wins.
      View includedGetProLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedGetProLayout == null) {
        break missingId;
      }
      GetProSummarizeBinding binding_includedGetProLayout = GetProSummarizeBinding.bind(includedGetProLayout);

      id = R.id.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      ProgressListBinding binding_includedProgressLayout = ProgressListBinding.bind(includedProgressLayout);

      id = R.id.ivBack;
      // Plain views need no wrapping; the typed result is used as is, unlike the two includes
      // above.
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCopyResponse;
      AppCompatImageView ivCopyResponse = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyResponse == null) {
        break missingId;
      }

      id = R.id.ivDislike;
      AppCompatImageView ivDislike = ViewBindings.findChildViewById(rootView, id);
      if (ivDislike == null) {
        break missingId;
      }

      id = R.id.ivLike;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivPremium;
      AppCompatImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.ivRegenerate;
      AppCompatImageView ivRegenerate = ViewBindings.findChildViewById(rootView, id);
      if (ivRegenerate == null) {
        break missingId;
      }

      id = R.id.ivShareResponse;
      AppCompatImageView ivShareResponse = ViewBindings.findChildViewById(rootView, id);
      if (ivShareResponse == null) {
        break missingId;
      }

      id = R.id.ivSpeak;
      AppCompatImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = R.id.lvSpeakAnim;
      // If the view found here is not a LottieAnimationView, this assignment throws
      // ClassCastException rather than the missing-view error.
      LottieAnimationView lvSpeakAnim = ViewBindings.findChildViewById(rootView, id);
      if (lvSpeakAnim == null) {
        break missingId;
      }

      id = R.id.tvReading;
      AppCompatTextView tvReading = ViewBindings.findChildViewById(rootView, id);
      if (tvReading == null) {
        break missingId;
      }

      id = R.id.tvResponse;
      AppCompatTextView tvResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvResponse == null) {
        break missingId;
      }

      id = R.id.tvSummarizeHead;
      AppCompatTextView tvSummarizeHead = ViewBindings.findChildViewById(rootView, id);
      if (tvSummarizeHead == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast requires the layout's outermost
      // element to be a ConstraintLayout.
      return new ActivitySummarizePdfDocBinding((ConstraintLayout) rootView,
          binding_includedGetProLayout, binding_includedProgressLayout, ivBack, ivCopyResponse,
          ivDislike, ivLike, ivPremium, ivRegenerate, ivShareResponse, ivSpeak, lvSpeakAnim,
          tvReading, tvResponse, tvSummarizeHead);
    }
    // getResourceName expands the int id into package:id/entry form, e.g. a missing tvResponse
    // yields a name ending in :id/tvResponse, after twelve earlier ids were found.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no throws clause; inflate throws it too, since inflate ends in
    // bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
