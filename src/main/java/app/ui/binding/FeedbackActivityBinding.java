/*
 * Holds references to the views of the feedback screen layout: inflate creates the tree,
 * optionally attaches it, and passes it to bind, which looks up thirty children by id, casts each
 * to its expected type and builds the binding in one step. The class only stores references; it
 * sets no text, listeners or state on any view. bind either returns a fully filled binding or
 * throws, so callers never get a partly filled one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class FeedbackActivityBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot; unlike the bottom-home-files binding, no
   * public field aliases it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The group and the eight chips are each looked up separately by id, so the lookup does not
   * check that the chips sit inside the group.
   */
  @NonNull
  public final ChipGroup cgFeedback;

  @NonNull
  public final Chip chipAddFeatures;

  @NonNull
  public final Chip chipBugsCrashes;

  @NonNull
  public final Chip chipFileCantOpened;

  @NonNull
  public final Chip chipImproveUi;

  @NonNull
  public final Chip chipLargeFileSize;

  @NonNull
  public final Chip chipOtherSuggestions;

  @NonNull
  public final Chip chipSlowAppResponse;

  @NonNull
  public final Chip chipTipsTutorials;

  @NonNull
  public final ConstraintLayout contImages;

  @NonNull
  public final AppCompatEditText etDescription;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView iconText;

  /**
   * Here imageViewMain is a LinearLayout, while the filter-image item binds a ShapeableImageView
   * under the same ViewIds.imageViewMain. Each binding casts to its own type, so in this layout
   * that id must belong to a LinearLayout.
   */
  @NonNull
  public final LinearLayout imageViewMain;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageFilterView ivBgView;

  /**
   * The five numbered animation views each have their own id and are all required, so losing any
   * one of them fails the whole bind.
   */
  @NonNull
  public final LottieAnimationView lottieStar1;

  @NonNull
  public final LottieAnimationView lottieStar2;

  @NonNull
  public final LottieAnimationView lottieStar3;

  @NonNull
  public final LottieAnimationView lottieStar4;

  @NonNull
  public final LottieAnimationView lottieStar5;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final LinearLayout rateUs;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final AppCompatTextView tvCharacters;

  @NonNull
  public final AppCompatTextView tvDescriptionTitle;

  @NonNull
  public final AppCompatTextView tvFeedbackDescription;

  @NonNull
  public final AppCompatTextView tvSend;

  @NonNull
  public final AppCompatTextView tvSuggestions;

  @NonNull
  public final AppCompatTextView tvTopTitle;

  /**
   * The parameters follow field order, and many share a type (eight Chip, five
   * LottieAnimationView, eight AppCompatTextView). Swapping two neighbours of the same type still
   * compiles, so this order must match the argument order in bind's call.
   */
  private FeedbackActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup cgFeedback, @NonNull Chip chipAddFeatures,
      @NonNull Chip chipBugsCrashes, @NonNull Chip chipFileCantOpened,
      @NonNull Chip chipImproveUi, @NonNull Chip chipLargeFileSize,
      @NonNull Chip chipOtherSuggestions, @NonNull Chip chipSlowAppResponse,
      @NonNull Chip chipTipsTutorials, @NonNull ConstraintLayout contImages,
      @NonNull AppCompatEditText etDescription, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView iconText, @NonNull LinearLayout imageViewMain,
      @NonNull AppCompatImageView ivBack, @NonNull ImageFilterView ivBgView,
      @NonNull LottieAnimationView lottieStar1, @NonNull LottieAnimationView lottieStar2,
      @NonNull LottieAnimationView lottieStar3, @NonNull LottieAnimationView lottieStar4,
      @NonNull LottieAnimationView lottieStar5, @NonNull ProgressBar progressCircular,
      @NonNull LinearLayout rateUs, @NonNull RecyclerView rvImages,
      @NonNull AppCompatTextView tvCharacters, @NonNull AppCompatTextView tvDescriptionTitle,
      @NonNull AppCompatTextView tvFeedbackDescription, @NonNull AppCompatTextView tvSend,
      @NonNull AppCompatTextView tvSuggestions, @NonNull AppCompatTextView tvTopTitle) {
    this.rootView = rootView;
    this.cgFeedback = cgFeedback;
    this.chipAddFeatures = chipAddFeatures;
    this.chipBugsCrashes = chipBugsCrashes;
    this.chipFileCantOpened = chipFileCantOpened;
    this.chipImproveUi = chipImproveUi;
    this.chipLargeFileSize = chipLargeFileSize;
    this.chipOtherSuggestions = chipOtherSuggestions;
    this.chipSlowAppResponse = chipSlowAppResponse;
    this.chipTipsTutorials = chipTipsTutorials;
    this.contImages = contImages;
    this.etDescription = etDescription;
    this.iconImage = iconImage;
    this.iconText = iconText;
    this.imageViewMain = imageViewMain;
    this.ivBack = ivBack;
    this.ivBgView = ivBgView;
    this.lottieStar1 = lottieStar1;
    this.lottieStar2 = lottieStar2;
    this.lottieStar3 = lottieStar3;
    this.lottieStar4 = lottieStar4;
    this.lottieStar5 = lottieStar5;
    this.progressCircular = progressCircular;
    this.rateUs = rateUs;
    this.rvImages = rvImages;
    this.tvCharacters = tvCharacters;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvFeedbackDescription = tvFeedbackDescription;
    this.tvSend = tvSend;
    this.tvSuggestions = tvSuggestions;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params while this method decides about
    // attaching. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutResources.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child in order; the first missing id is reported.
    int id;
    // A break out of this block skips the return and reaches the throw, with id left at the failed
    // lookup.
    missingId: {
      // The search order only decides which id is reported when several are missing. For example,
      // with both chip_improve_ui and tv_send absent, the message names chip_improve_ui, because
      // it is checked first.
      id = ViewIds.cg_feedback;
      ChipGroup cgFeedback = ViewBindings.findChildViewById(rootView, id);
      if (cgFeedback == null) {
        break missingId;
      }

      id = ViewIds.chip_add_features;
      // Each assignment narrows findChildViewById's generic result to the declared type. A view of
      // another class under this id therefore throws ClassCastException at this line rather than
      // producing null.
      Chip chipAddFeatures = ViewBindings.findChildViewById(rootView, id);
      if (chipAddFeatures == null) {
        break missingId;
      }

      id = ViewIds.chip_bugs_crashes;
      Chip chipBugsCrashes = ViewBindings.findChildViewById(rootView, id);
      if (chipBugsCrashes == null) {
        break missingId;
      }

      id = ViewIds.chip_file_cant_opened;
      Chip chipFileCantOpened = ViewBindings.findChildViewById(rootView, id);
      if (chipFileCantOpened == null) {
        break missingId;
      }

      id = ViewIds.chip_improve_ui;
      Chip chipImproveUi = ViewBindings.findChildViewById(rootView, id);
      if (chipImproveUi == null) {
        break missingId;
      }

      id = ViewIds.chip_large_file_size;
      Chip chipLargeFileSize = ViewBindings.findChildViewById(rootView, id);
      if (chipLargeFileSize == null) {
        break missingId;
      }

      id = ViewIds.chip_other_suggestions;
      Chip chipOtherSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (chipOtherSuggestions == null) {
        break missingId;
      }

      id = ViewIds.chip_slow_app_response;
      Chip chipSlowAppResponse = ViewBindings.findChildViewById(rootView, id);
      if (chipSlowAppResponse == null) {
        break missingId;
      }

      id = ViewIds.chip_tips_tutorials;
      Chip chipTipsTutorials = ViewBindings.findChildViewById(rootView, id);
      if (chipTipsTutorials == null) {
        break missingId;
      }

      id = ViewIds.contImages;
      ConstraintLayout contImages = ViewBindings.findChildViewById(rootView, id);
      if (contImages == null) {
        break missingId;
      }

      id = ViewIds.et_description;
      AppCompatEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = ViewIds.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.icon_text;
      AppCompatTextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = ViewIds.imageViewMain;
      LinearLayout imageViewMain = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMain == null) {
        break missingId;
      }

      id = ViewIds.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ivBgView;
      ImageFilterView ivBgView = ViewBindings.findChildViewById(rootView, id);
      if (ivBgView == null) {
        break missingId;
      }

      id = ViewIds.lottieStar1;
      LottieAnimationView lottieStar1 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar1 == null) {
        break missingId;
      }

      id = ViewIds.lottieStar2;
      LottieAnimationView lottieStar2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar2 == null) {
        break missingId;
      }

      id = ViewIds.lottieStar3;
      LottieAnimationView lottieStar3 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar3 == null) {
        break missingId;
      }

      id = ViewIds.lottieStar4;
      LottieAnimationView lottieStar4 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar4 == null) {
        break missingId;
      }

      id = ViewIds.lottieStar5;
      LottieAnimationView lottieStar5 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar5 == null) {
        break missingId;
      }

      id = ViewIds.progress_circular;
      // progressCircular is a plain android.widget.ProgressBar, unlike the AppCompat widgets
      // around it; if the layout switches to another class, this field type must change with it.
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = ViewIds.rate_us;
      LinearLayout rateUs = ViewBindings.findChildViewById(rootView, id);
      if (rateUs == null) {
        break missingId;
      }

      id = ViewIds.rvImages;
      // The binding only finds this RecyclerView; it attaches no adapter or layout manager, so the
      // caller sets those up.
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = ViewIds.tv_characters;
      AppCompatTextView tvCharacters = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacters == null) {
        break missingId;
      }

      id = ViewIds.tv_description_title;
      AppCompatTextView tvDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_feedback_description;
      AppCompatTextView tvFeedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDescription == null) {
        break missingId;
      }

      id = ViewIds.tv_send;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = ViewIds.tvSuggestions;
      AppCompatTextView tvSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestions == null) {
        break missingId;
      }

      id = ViewIds.tvTopTitle;
      AppCompatTextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout is only detected
      // after all thirty lookups succeed. It then fails with ClassCastException rather than the
      // missing-view message.
      return new FeedbackActivityBinding((ConstraintLayout) rootView, cgFeedback, chipAddFeatures,
          chipBugsCrashes, chipFileCantOpened, chipImproveUi, chipLargeFileSize,
          chipOtherSuggestions, chipSlowAppResponse, chipTipsTutorials, contImages, etDescription,
          iconImage, iconText, imageViewMain, ivBack, ivBgView, lottieStar1, lottieStar2,
          lottieStar3, lottieStar4, lottieStar5, progressCircular, rateUs, rvImages, tvCharacters,
          tvDescriptionTitle, tvFeedbackDescription, tvSend, tvSuggestions, tvTopTitle);
    }
    // getResourceName turns the failed id into its full "package:id/name" form. For example, a
    // missing tvSend gives a message ending in "id/tv_send".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
