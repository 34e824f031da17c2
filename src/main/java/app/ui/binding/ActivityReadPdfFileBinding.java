/*
 * Wraps the read-PDF screen layout, whose root is a MotionLayout, and exposes each required child
 * view as a final field. Callers either use inflate, which inflates the layout resource and hands
 * the root to bind, or call bind directly on a view tree they already hold. bind looks up every
 * child by id in a fixed order and wraps each included sub-layout in its own binding class. It
 * constructs the object only once every lookup has succeeded, and otherwise throws naming the
 * first missing id. The fields never change after construction, so one instance can serve for the
 * lifetime of the view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ads.binding.ShimmerAdsBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.wasabeef.richeditor.RichEditor;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class ActivityReadPdfFileBinding implements ViewBinding {
  /**
   * Same object as the public motionLayout field, because bind passes the root view into both
   * constructor slots. getRoot() and motionLayout therefore return one instance.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final TextView backToListening;

  @NonNull
  public final Barrier barrier;

  /**
   * Holds a binding object rather than a raw view. bind creates it from the child found under the
   * bottomFlow id, and that child's own views are reached through the nested binding.
   */
  @NonNull
  public final LayoutBottomNavBinding bottomFlow;

  @NonNull
  public final BottomReadBinding bottomReading;

  @NonNull
  public final View colorOverlay;

  @NonNull
  public final View dummySpotView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final AppCompatImageView icFolder;

  @NonNull
  public final ImageView imgBeta;

  /**
   * Like the other nested bindings, this is bound during bind as soon as its container view is
   * found. The raw included view itself is not kept in any field here.
   */
  @NonNull
  public final ShimmerAdsBinding includedAdLayout;

  @NonNull
  public final ProgressListBinding includedProgressLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatCheckBox ivDarkMode;

  @NonNull
  public final AppCompatImageView ivOptions;

  @NonNull
  public final AppCompatCheckBox ivReadMode;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final LottieAnimationView lottieAi;

  /**
   * Never looked up by id. bind casts the root itself to MotionLayout, so this is the top of the
   * tree, not one of its children.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ConstraintLayout permissionLayout;

  @NonNull
  public final LayoutTextToSpeechPlayerBinding playerLayout;

  @NonNull
  public final ConstraintLayout readerLayer;

  @NonNull
  public final ReaderModeControlsBinding readerModeControlsIndicator;

  @NonNull
  public final ProgressBar readerModePageProgress;

  @NonNull
  public final RichEditor richWebView;

  @NonNull
  public final View spacer;

  @NonNull
  public final LottieAnimationView summarizeLottie;

  @NonNull
  public final FrameLayout summaryPromptContainer;

  @NonNull
  public final Toolbar toolbarPdf;

  @NonNull
  public final AppCompatTextView tvAllow;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvPermission;

  @NonNull
  public final View viewBottom;

  /**
   * Private, so instances come only from bind or inflate. Those reach this constructor only after
   * every argument was found non-null.
   */
  private ActivityReadPdfFileBinding(@NonNull MotionLayout rootView,
      @NonNull TextView backToListening, @NonNull Barrier barrier,
      @NonNull LayoutBottomNavBinding bottomFlow, @NonNull BottomReadBinding bottomReading,
      @NonNull View colorOverlay, @NonNull View dummySpotView, @NonNull FloatingActionButton fab,
      @NonNull AppCompatImageView icFolder, @NonNull ImageView imgBeta,
      @NonNull ShimmerAdsBinding includedAdLayout,
      @NonNull ProgressListBinding includedProgressLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatCheckBox ivDarkMode, @NonNull AppCompatImageView ivOptions,
      @NonNull AppCompatCheckBox ivReadMode, @NonNull AppCompatImageView ivShare,
      @NonNull LottieAnimationView lottieAi, @NonNull MotionLayout motionLayout,
      @NonNull PDFView pdfView, @NonNull ConstraintLayout permissionLayout,
      @NonNull LayoutTextToSpeechPlayerBinding playerLayout, @NonNull ConstraintLayout readerLayer,
      @NonNull ReaderModeControlsBinding readerModeControlsIndicator,
      @NonNull ProgressBar readerModePageProgress, @NonNull RichEditor richWebView,
      @NonNull View spacer, @NonNull LottieAnimationView summarizeLottie,
      @NonNull FrameLayout summaryPromptContainer, @NonNull Toolbar toolbarPdf,
      @NonNull AppCompatTextView tvAllow, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvPermission, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.backToListening = backToListening;
    this.barrier = barrier;
    this.bottomFlow = bottomFlow;
    this.bottomReading = bottomReading;
    this.colorOverlay = colorOverlay;
    this.dummySpotView = dummySpotView;
    this.fab = fab;
    this.icFolder = icFolder;
    this.imgBeta = imgBeta;
    this.includedAdLayout = includedAdLayout;
    this.includedProgressLayout = includedProgressLayout;
    this.ivBack = ivBack;
    this.ivDarkMode = ivDarkMode;
    this.ivOptions = ivOptions;
    this.ivReadMode = ivReadMode;
    this.ivShare = ivShare;
    this.lottieAi = lottieAi;
    this.motionLayout = motionLayout;
    this.pdfView = pdfView;
    this.permissionLayout = permissionLayout;
    this.playerLayout = playerLayout;
    this.readerLayer = readerLayer;
    this.readerModeControlsIndicator = readerModeControlsIndicator;
    this.readerModePageProgress = readerModePageProgress;
    this.richWebView = richWebView;
    this.spacer = spacer;
    this.summarizeLottie = summarizeLottie;
    this.summaryPromptContainer = summaryPromptContainer;
    this.toolbarPdf = toolbarPdf;
    this.tvAllow = tvAllow;
    this.tvFileName = tvFileName;
    this.tvPermission = tvPermission;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadPdfFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadPdfFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. The root itself is
    // returned either way, which means bind always receives the layout's own root and not the
    // parent.
    View root = inflater.inflate(LayoutResources.activity_read_pdf_file, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the MotionLayout root of this layout. A root of another type that still
   * contains the early children fails the cast with ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  public static ActivityReadPdfFileBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing child view.
    int id;
    // Example: if back_to_listening is found but barrier is not, the break under the barrier check
    // leaves id equal to ViewIds.barrier. The throw after the block then names that resource.
    // Later lookups never run after a break.
    missingId: {
      id = ViewIds.back_to_listening;
      TextView backToListening = ViewBindings.findChildViewById(rootView, id);
      if (backToListening == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.bottomFlow;
      View bottomFlow = ViewBindings.findChildViewById(rootView, id);
      if (bottomFlow == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found. Any exception it throws propagates
      // out of this method before the remaining lookups run.
      LayoutBottomNavBinding bindingBottomFlow = LayoutBottomNavBinding.bind(bottomFlow);

      id = ViewIds.bottom_reading;
      View bottomReading = ViewBindings.findChildViewById(rootView, id);
      if (bottomReading == null) {
        break missingId;
      }
      BottomReadBinding bindingBottomReading = BottomReadBinding.bind(bottomReading);

      id = ViewIds.color_overlay;
      View colorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (colorOverlay == null) {
        break missingId;
      }

      id = ViewIds.dummySpotView;
      View dummySpotView = ViewBindings.findChildViewById(rootView, id);
      if (dummySpotView == null) {
        break missingId;
      }

      id = ViewIds.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ViewIds.ic_folder;
      AppCompatImageView icFolder = ViewBindings.findChildViewById(rootView, id);
      if (icFolder == null) {
        break missingId;
      }

      id = ViewIds.imgBeta;
      ImageView imgBeta = ViewBindings.findChildViewById(rootView, id);
      if (imgBeta == null) {
        break missingId;
      }

      View included_ad_layout;
      id = ViewIds.includedAdLayout;
      included_ad_layout = ViewBindings.findChildViewById(rootView, id);
      if (included_ad_layout == null) {
        break missingId;
      }
      // Only the wrapping binding goes to the constructor; the local view variable is dropped
      // after this call.
      ShimmerAdsBinding bindingIncludedAdLayout = ShimmerAdsBinding.bind(included_ad_layout);

      View included_progress_layout;
      id = ViewIds.includedProgressLayout;
      included_progress_layout = ViewBindings.findChildViewById(rootView, id);
      if (included_progress_layout == null) {
        break missingId;
      }
      ProgressListBinding bindingIncludedProgressLayout = ProgressListBinding.bind(included_progress_layout);

      id = ViewIds.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.iv_dark_mode;
      AppCompatCheckBox ivDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (ivDarkMode == null) {
        break missingId;
      }

      id = ViewIds.iv_options;
      AppCompatImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivOptions == null) {
        break missingId;
      }

      id = ViewIds.iv_read_mode;
      AppCompatCheckBox ivReadMode = ViewBindings.findChildViewById(rootView, id);
      if (ivReadMode == null) {
        break missingId;
      }

      id = ViewIds.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = ViewIds.lottieAi;
      LottieAnimationView lottieAi = ViewBindings.findChildViewById(rootView, id);
      if (lottieAi == null) {
        break missingId;
      }

      // Uses the root itself instead of a lookup, so no id is assigned and no null check is made.
      // A failed cast here throws ClassCastException, which skips the missing-id path entirely.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = ViewIds.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = ViewIds.permission_layout;
      ConstraintLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      View playerLayout;
      id = ViewIds.playerLayout;
      playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }
      // Same pattern as the other included layouts: only the resulting binding is stored, in the
      // playerLayout field.
      LayoutTextToSpeechPlayerBinding bindingPlayerLayout = LayoutTextToSpeechPlayerBinding.bind(playerLayout);

      id = ViewIds.readerLayer;
      ConstraintLayout readerLayer = ViewBindings.findChildViewById(rootView, id);
      if (readerLayer == null) {
        break missingId;
      }

      View reader_mode_controls_indicator;
      id = ViewIds.reader_mode_controls_indicator;
      reader_mode_controls_indicator = ViewBindings.findChildViewById(rootView, id);
      if (reader_mode_controls_indicator == null) {
        break missingId;
      }
      // The raw indicator view is looked up under its own id and then wrapped. The public field
      // readerModeControlsIndicator holds this binding, not the view.
      ReaderModeControlsBinding bindingReaderModeControlsIndicator = ReaderModeControlsBinding.bind(reader_mode_controls_indicator);

      id = ViewIds.reader_mode_page_progress;
      ProgressBar readerModePageProgress = ViewBindings.findChildViewById(rootView, id);
      if (readerModePageProgress == null) {
        break missingId;
      }

      id = ViewIds.richWebView;
      RichEditor richWebView = ViewBindings.findChildViewById(rootView, id);
      if (richWebView == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.summarize_lottie;
      LottieAnimationView summarizeLottie = ViewBindings.findChildViewById(rootView, id);
      if (summarizeLottie == null) {
        break missingId;
      }

      id = ViewIds.summary_prompt_container;
      FrameLayout summaryPromptContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryPromptContainer == null) {
        break missingId;
      }

      id = ViewIds.toolbar_pdf;
      Toolbar toolbarPdf = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPdf == null) {
        break missingId;
      }

      id = ViewIds.tv_allow;
      AppCompatTextView tvAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = ViewIds.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = ViewIds.tv_permission;
      AppCompatTextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = ViewIds.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Reached only when all 32 id lookups succeeded. The root is cast again for the private
      // rootView slot, and the earlier cast result fills the motionLayout field, so both hold the
      // same object.
      return new ActivityReadPdfFileBinding((MotionLayout) rootView, backToListening, barrier,
          bindingBottomFlow, bindingBottomReading, colorOverlay, dummySpotView, fab, icFolder,
          imgBeta, bindingIncludedAdLayout, bindingIncludedProgressLayout, ivBack, ivDarkMode,
          ivOptions, ivReadMode, ivShare, lottieAi, motionLayout, pdfView, permissionLayout,
          bindingPlayerLayout, readerLayer, bindingReaderModeControlsIndicator,
          readerModePageProgress, richWebView, spacer, summarizeLottie, summaryPromptContainer,
          toolbarPdf, tvAllow, tvFileName, tvPermission, viewBottom);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null.
    // getResourceName turns that number into the resource's readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it leaves bind and both inflate overloads without any
    // declaration. It signals that the view tree lacks a view this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
