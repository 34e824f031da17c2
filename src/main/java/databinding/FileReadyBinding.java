/*
 * Gives the file-ready screen one object holding its twelve required children under a
 * ConstraintLayout root; three of them are nested bindings for included layouts. Callers either
 * inflate through one of the overloads or bind an existing tree, and both paths end in bind. bind
 * resolves ids in a fixed order, builds each nested binding when it meets the include, and calls
 * the private constructor only when every id resolved. Otherwise it throws at the first missing
 * id, so a partly filled binding is never returned.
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

import app.ads.binding.ShimmerAdsBinding;
import app.ui.binding.FileItemBinding;
import app.ui.binding.ProgressListBinding;
import com.airbnb.lottie.LottieAnimationView;
import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.file_ready, the screen shown when a file has been made: the animation, the made
 * file's row, the open, share, WhatsApp, tools and new-conversion actions, and the included ad and
 * progress layouts.
 */
public final class FileReadyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included ad layout, built from the include's root view by
   * ShimmerAdsBinding.bind.
   */
  @NonNull
  public final ShimmerAdsBinding includedAdLayout;

  @NonNull
  public final FileItemBinding includedFileItemLayout;

  @NonNull
  public final ProgressListBinding includedProgressLayout;

  /**
   * The plain views below are stored exactly as found; this class attaches no listeners or state
   * to them.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivEditName;

  @NonNull
  public final AppCompatImageView ivHome;

  @NonNull
  public final LottieAnimationView lottieFileReady;

  @NonNull
  public final AppCompatTextView tvNewConvert;

  @NonNull
  public final AppCompatTextView tvOpenPdf;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvTools;

  @NonNull
  public final AppCompatTextView tvWhatsapp;

  private FileReadyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerAdsBinding includedAdLayout, @NonNull FileItemBinding includedFileItemLayout,
      @NonNull ProgressListBinding includedProgressLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivEditName, @NonNull AppCompatImageView ivHome,
      @NonNull LottieAnimationView lottieFileReady, @NonNull AppCompatTextView tvNewConvert,
      @NonNull AppCompatTextView tvOpenPdf, @NonNull AppCompatTextView tvShare,
      @NonNull AppCompatTextView tvTools, @NonNull AppCompatTextView tvWhatsapp) {
    this.rootView = rootView;
    this.includedAdLayout = includedAdLayout;
    this.includedFileItemLayout = includedFileItemLayout;
    this.includedProgressLayout = includedProgressLayout;
    this.ivBack = ivBack;
    this.ivEditName = ivEditName;
    this.ivHome = ivHome;
    this.lottieFileReady = lottieFileReady;
    this.tvNewConvert = tvNewConvert;
    this.tvOpenPdf = tvOpenPdf;
    this.tvShare = tvShare;
    this.tvTools = tvTools;
    this.tvWhatsapp = tvWhatsapp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileReadyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.file_ready, parent, false);
    // Needs a non-null parent: with true and a null parent, addView throws NullPointerException
    // before bind is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileReadyBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.includedAdLayout;
      // The include's root is fetched as a plain View and handed to ShimmerAdsBinding.bind.
      // Anything that bind throws propagates at once, before the later ids are looked up.
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      ShimmerAdsBinding binding_includedAdLayout = ShimmerAdsBinding.bind(includedAdLayout);

      id = R.id.includedFileItemLayout;
      View includedFileItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedFileItemLayout == null) {
        break missingId;
      }
      // Built before the remaining lookups run, so if FileItemBinding.bind throws, that happens
      // ahead of any check on ivBack or the views after it.
      FileItemBinding binding_includedFileItemLayout = FileItemBinding.bind(includedFileItemLayout);

      id = R.id.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      ProgressListBinding binding_includedProgressLayout = ProgressListBinding.bind(includedProgressLayout);

      id = R.id.ivBack;
      // The result type is inferred from the declared variable. A view with this id that is not an
      // AppCompatImageView fails with ClassCastException, not with the missing-view message.
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEditName;
      AppCompatImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.ivHome;
      AppCompatImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.lottieFileReady;
      // The animation view is only located here; nothing in this class starts or stops it.
      LottieAnimationView lottieFileReady = ViewBindings.findChildViewById(rootView, id);
      if (lottieFileReady == null) {
        break missingId;
      }

      id = R.id.tvNewConvert;
      AppCompatTextView tvNewConvert = ViewBindings.findChildViewById(rootView, id);
      if (tvNewConvert == null) {
        break missingId;
      }

      id = R.id.tvOpenPdf;
      AppCompatTextView tvOpenPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPdf == null) {
        break missingId;
      }

      id = R.id.tvShare;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTools;
      AppCompatTextView tvTools = ViewBindings.findChildViewById(rootView, id);
      if (tvTools == null) {
        break missingId;
      }

      id = R.id.tvWhatsapp;
      AppCompatTextView tvWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsapp == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several parameters share a
      // type, so swapping two text views here would still compile but bind the wrong views.
      return new FileReadyBinding((ConstraintLayout) rootView, binding_includedAdLayout,
          binding_includedFileItemLayout, binding_includedProgressLayout, ivBack, ivEditName,
          ivHome, lottieFileReady, tvNewConvert, tvOpenPdf, tvShare, tvTools, tvWhatsapp);
    }
    // Example: with tvShare missing, the break in its block leaves id at R.id.tvShare, so the
    // message ends with its resource name, of the form package:id/tvShare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
