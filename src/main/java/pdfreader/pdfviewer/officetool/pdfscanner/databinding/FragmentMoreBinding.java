/*
 * Gives the settings and tools page typed access to forty-one child views plus its root. inflate
 * builds R.layout.fragment_more and hands the root to bind. bind looks each view up by id in
 * alphabetical order and stops at the first one that is absent, throwing a NullPointerException
 * with its resource name. Otherwise it passes all of them to the constructor, together with the
 * root cast to ConstraintLayout. The constructor only stores its arguments, so a binding made
 * through bind has every field filled, while one built directly holds whatever the caller passed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.fragment_more, the settings and tools page: the dark mode, language, pdf preview,
 * share and subscription rows with their icons and details, and the tool labels. The constructor is
 * public because the fragments' BindingInflater builds the binding from its own lookups.
 */
public final class FragmentMoreBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind supplies it as the View it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five row containers are typed ConstraintLayout, so the element with each of these ids must
   * be a ConstraintLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clDarkMode;

  @NonNull
  public final ConstraintLayout clLanguage;

  @NonNull
  public final ConstraintLayout clPdfPreview;

  @NonNull
  public final ConstraintLayout clShareApp;

  /**
   * clSubscription, groupSubscription and viewSubscription are three separate bindings; each must
   * be present in the layout for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout clSubscription;

  /**
   * A ConstraintLayout Group is a View of its own and is found by id like the rest; visibility set
   * on it is applied to the views it references.
   */
  @NonNull
  public final Group groupSubscription;

  /**
   * Only the dark mode, language, share and subscription rows have a Forward image; pdf preview
   * binds ivPdfPreview alone, along with switchPdfPreview.
   */
  @NonNull
  public final AppCompatImageView ivDarkMode;

  @NonNull
  public final AppCompatImageView ivDarkModeForward;

  @NonNull
  public final AppCompatImageView ivLanguage;

  @NonNull
  public final AppCompatImageView ivLanguageForward;

  @NonNull
  public final AppCompatImageView ivPdfPreview;

  @NonNull
  public final AppCompatImageView ivShareApp;

  @NonNull
  public final AppCompatImageView ivShareAppForward;

  @NonNull
  public final AppCompatImageView ivSubscription;

  @NonNull
  public final AppCompatImageView ivSubscriptionForward;

  /**
   * The only SwitchCompat here; its checked state is read and set through this field.
   */
  @NonNull
  public final SwitchCompat switchPdfPreview;

  /**
   * Twenty-two AppCompatTextView fields follow; their types match, so the compiler cannot catch
   * two of them passed to the constructor in the wrong slots.
   */
  @NonNull
  public final AppCompatTextView tvDarkMode;

  @NonNull
  public final AppCompatTextView tvDarkModeDetails;

  @NonNull
  public final AppCompatTextView tvImageToPdf;

  @NonNull
  public final AppCompatTextView tvLanguage;

  @NonNull
  public final AppCompatTextView tvLanguageDetails;

  @NonNull
  public final AppCompatTextView tvLockPdf;

  @NonNull
  public final AppCompatTextView tvMergePdf;

  @NonNull
  public final AppCompatTextView tvOthers;

  @NonNull
  public final AppCompatTextView tvPdfPreview;

  @NonNull
  public final AppCompatTextView tvPdfPreviewDetails;

  @NonNull
  public final AppCompatTextView tvPremium;

  @NonNull
  public final AppCompatTextView tvPrintPdf;

  @NonNull
  public final AppCompatTextView tvShareApp;

  @NonNull
  public final AppCompatTextView tvShareAppDetails;

  @NonNull
  public final AppCompatTextView tvSplitPdf;

  @NonNull
  public final AppCompatTextView tvSubscription;

  @NonNull
  public final AppCompatTextView tvSubscriptionDescription;

  @NonNull
  public final AppCompatTextView tvSubscriptionTitle;

  @NonNull
  public final AppCompatTextView tvTextToPdf;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTools;

  @NonNull
  public final AppCompatTextView tvUnlockPdf;

  /**
   * The last three are typed plain View, so an element of any type with these ids satisfies bind.
   */
  @NonNull
  public final View viewPdfTools;

  @NonNull
  public final View viewSubscription;

  @NonNull
  public final View viewTop;

  public FragmentMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDarkMode, @NonNull ConstraintLayout clLanguage,
      @NonNull ConstraintLayout clPdfPreview, @NonNull ConstraintLayout clShareApp,
      @NonNull ConstraintLayout clSubscription, @NonNull Group groupSubscription,
      @NonNull AppCompatImageView ivDarkMode, @NonNull AppCompatImageView ivDarkModeForward,
      @NonNull AppCompatImageView ivLanguage, @NonNull AppCompatImageView ivLanguageForward,
      @NonNull AppCompatImageView ivPdfPreview, @NonNull AppCompatImageView ivShareApp,
      @NonNull AppCompatImageView ivShareAppForward, @NonNull AppCompatImageView ivSubscription,
      @NonNull AppCompatImageView ivSubscriptionForward, @NonNull SwitchCompat switchPdfPreview,
      @NonNull AppCompatTextView tvDarkMode, @NonNull AppCompatTextView tvDarkModeDetails,
      @NonNull AppCompatTextView tvImageToPdf, @NonNull AppCompatTextView tvLanguage,
      @NonNull AppCompatTextView tvLanguageDetails, @NonNull AppCompatTextView tvLockPdf,
      @NonNull AppCompatTextView tvMergePdf, @NonNull AppCompatTextView tvOthers,
      @NonNull AppCompatTextView tvPdfPreview, @NonNull AppCompatTextView tvPdfPreviewDetails,
      @NonNull AppCompatTextView tvPremium, @NonNull AppCompatTextView tvPrintPdf,
      @NonNull AppCompatTextView tvShareApp, @NonNull AppCompatTextView tvShareAppDetails,
      @NonNull AppCompatTextView tvSplitPdf, @NonNull AppCompatTextView tvSubscription,
      @NonNull AppCompatTextView tvSubscriptionDescription,
      @NonNull AppCompatTextView tvSubscriptionTitle, @NonNull AppCompatTextView tvTextToPdf,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTools,
      @NonNull AppCompatTextView tvUnlockPdf, @NonNull View viewPdfTools,
      @NonNull View viewSubscription, @NonNull View viewTop) {
    // Each argument is stored as given, with no copying or lookup; the binding holds the same view
    // objects as the hierarchy they came from.
    this.rootView = rootView;
    this.clDarkMode = clDarkMode;
    this.clLanguage = clLanguage;
    this.clPdfPreview = clPdfPreview;
    this.clShareApp = clShareApp;
    this.clSubscription = clSubscription;
    this.groupSubscription = groupSubscription;
    this.ivDarkMode = ivDarkMode;
    this.ivDarkModeForward = ivDarkModeForward;
    this.ivLanguage = ivLanguage;
    this.ivLanguageForward = ivLanguageForward;
    this.ivPdfPreview = ivPdfPreview;
    this.ivShareApp = ivShareApp;
    this.ivShareAppForward = ivShareAppForward;
    this.ivSubscription = ivSubscription;
    this.ivSubscriptionForward = ivSubscriptionForward;
    this.switchPdfPreview = switchPdfPreview;
    this.tvDarkMode = tvDarkMode;
    this.tvDarkModeDetails = tvDarkModeDetails;
    this.tvImageToPdf = tvImageToPdf;
    this.tvLanguage = tvLanguage;
    this.tvLanguageDetails = tvLanguageDetails;
    this.tvLockPdf = tvLockPdf;
    this.tvMergePdf = tvMergePdf;
    this.tvOthers = tvOthers;
    this.tvPdfPreview = tvPdfPreview;
    this.tvPdfPreviewDetails = tvPdfPreviewDetails;
    this.tvPremium = tvPremium;
    this.tvPrintPdf = tvPrintPdf;
    this.tvShareApp = tvShareApp;
    this.tvShareAppDetails = tvShareAppDetails;
    this.tvSplitPdf = tvSplitPdf;
    this.tvSubscription = tvSubscription;
    this.tvSubscriptionDescription = tvSubscriptionDescription;
    this.tvSubscriptionTitle = tvSubscriptionTitle;
    this.tvTextToPdf = tvTextToPdf;
    this.tvTitle = tvTitle;
    this.tvTools = tvTools;
    this.tvUnlockPdf = tvUnlockPdf;
    this.viewPdfTools = viewPdfTools;
    this.viewSubscription = viewSubscription;
    this.viewTop = viewTop;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get
   * ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The object to add to the screen; every field sits beneath it.
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attach; the inflater then ignores layout_ attributes on
    // the XML root.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params only; the returned binding always wraps the layout's
   * own root, never parent.
   */
  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    // parent must be non-null when attachToParent is true, and the view is added only after
    // inflation, so bind still receives this layout's root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from fragment_more, or any tree with the same ids, and wraps it
   * without inflating anything.
   */
  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    // id is updated before every lookup, so after a break it names the view that failed; lookups
    // follow alphabetical id order, so a layout missing both tvPremium and viewTop reports
    // tvPremium.
    missingId: {
      id = R.id.clDarkMode;
      // findChildViewById searches only under rootView's children and gives null if rootView is
      // not a ViewGroup, in which case clDarkMode is reported as missing.
      ConstraintLayout clDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (clDarkMode == null) {
        break missingId;
      }

      id = R.id.clLanguage;
      ConstraintLayout clLanguage = ViewBindings.findChildViewById(rootView, id);
      if (clLanguage == null) {
        break missingId;
      }

      id = R.id.clPdfPreview;
      ConstraintLayout clPdfPreview = ViewBindings.findChildViewById(rootView, id);
      if (clPdfPreview == null) {
        break missingId;
      }

      id = R.id.clShareApp;
      ConstraintLayout clShareApp = ViewBindings.findChildViewById(rootView, id);
      if (clShareApp == null) {
        break missingId;
      }

      id = R.id.clSubscription;
      ConstraintLayout clSubscription = ViewBindings.findChildViewById(rootView, id);
      if (clSubscription == null) {
        break missingId;
      }

      id = R.id.groupSubscription;
      // The Group is looked up as a typed view; if the id names a different element type, the
      // assignment throws ClassCastException instead of breaking out.
      Group groupSubscription = ViewBindings.findChildViewById(rootView, id);
      if (groupSubscription == null) {
        break missingId;
      }

      id = R.id.ivDarkMode;
      // If the layout gives two elements the same id, the lookup returns the first one found while
      // walking rootView's children in order, and the other cannot be reached through this
      // binding.
      AppCompatImageView ivDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (ivDarkMode == null) {
        break missingId;
      }

      id = R.id.ivDarkModeForward;
      AppCompatImageView ivDarkModeForward = ViewBindings.findChildViewById(rootView, id);
      if (ivDarkModeForward == null) {
        break missingId;
      }

      id = R.id.ivLanguage;
      AppCompatImageView ivLanguage = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguage == null) {
        break missingId;
      }

      id = R.id.ivLanguageForward;
      AppCompatImageView ivLanguageForward = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageForward == null) {
        break missingId;
      }

      id = R.id.ivPdfPreview;
      AppCompatImageView ivPdfPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfPreview == null) {
        break missingId;
      }

      id = R.id.ivShareApp;
      AppCompatImageView ivShareApp = ViewBindings.findChildViewById(rootView, id);
      if (ivShareApp == null) {
        break missingId;
      }

      id = R.id.ivShareAppForward;
      AppCompatImageView ivShareAppForward = ViewBindings.findChildViewById(rootView, id);
      if (ivShareAppForward == null) {
        break missingId;
      }

      id = R.id.ivSubscription;
      AppCompatImageView ivSubscription = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscription == null) {
        break missingId;
      }

      id = R.id.ivSubscriptionForward;
      AppCompatImageView ivSubscriptionForward = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscriptionForward == null) {
        break missingId;
      }

      id = R.id.switchPdfPreview;
      // Found and cast to SwitchCompat; a plain Switch in the XML would not pass this cast.
      SwitchCompat switchPdfPreview = ViewBindings.findChildViewById(rootView, id);
      if (switchPdfPreview == null) {
        break missingId;
      }

      // Each text lookup is independent of the row containers above; a text view placed outside
      // its row is still found, since the search covers every descendant of rootView's children.
      id = R.id.tvDarkMode;
      AppCompatTextView tvDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkMode == null) {
        break missingId;
      }

      id = R.id.tvDarkModeDetails;
      AppCompatTextView tvDarkModeDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkModeDetails == null) {
        break missingId;
      }

      id = R.id.tvImageToPdf;
      AppCompatTextView tvImageToPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvImageToPdf == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      AppCompatTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvLanguageDetails;
      AppCompatTextView tvLanguageDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageDetails == null) {
        break missingId;
      }

      id = R.id.tvLockPdf;
      AppCompatTextView tvLockPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvLockPdf == null) {
        break missingId;
      }

      id = R.id.tvMergePdf;
      AppCompatTextView tvMergePdf = ViewBindings.findChildViewById(rootView, id);
      if (tvMergePdf == null) {
        break missingId;
      }

      id = R.id.tvOthers;
      AppCompatTextView tvOthers = ViewBindings.findChildViewById(rootView, id);
      if (tvOthers == null) {
        break missingId;
      }

      id = R.id.tvPdfPreview;
      AppCompatTextView tvPdfPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfPreview == null) {
        break missingId;
      }

      id = R.id.tvPdfPreviewDetails;
      AppCompatTextView tvPdfPreviewDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfPreviewDetails == null) {
        break missingId;
      }

      // tvPremium sits between the pdf preview and print labels only because lookup order is
      // alphabetical; this says nothing about its position in the layout.
      id = R.id.tvPremium;
      AppCompatTextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.tvPrintPdf;
      AppCompatTextView tvPrintPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvPrintPdf == null) {
        break missingId;
      }

      id = R.id.tvShareApp;
      AppCompatTextView tvShareApp = ViewBindings.findChildViewById(rootView, id);
      if (tvShareApp == null) {
        break missingId;
      }

      id = R.id.tvShareAppDetails;
      AppCompatTextView tvShareAppDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAppDetails == null) {
        break missingId;
      }

      id = R.id.tvSplitPdf;
      AppCompatTextView tvSplitPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitPdf == null) {
        break missingId;
      }

      // tvSubscription, tvSubscriptionDescription and tvSubscriptionTitle are separate required
      // ids; alphabetical order puts tvSubscription first, so it is the one reported when all
      // three are gone.
      id = R.id.tvSubscription;
      AppCompatTextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionDescription;
      AppCompatTextView tvSubscriptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionDescription == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionTitle;
      AppCompatTextView tvSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvTextToPdf;
      AppCompatTextView tvTextToPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvTextToPdf == null) {
        break missingId;
      }

      // R.id.tvTitle is the same constant that DialogFileInfoBinding uses, but here it is found
      // only if a view with that id sits under this root.
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTools;
      AppCompatTextView tvTools = ViewBindings.findChildViewById(rootView, id);
      if (tvTools == null) {
        break missingId;
      }

      id = R.id.tvUnlockPdf;
      AppCompatTextView tvUnlockPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockPdf == null) {
        break missingId;
      }

      // The three plain View lookups come last; each is still required, and a null here means all
      // thirty-eight earlier lookups succeeded.
      id = R.id.viewPdfTools;
      View viewPdfTools = ViewBindings.findChildViewById(rootView, id);
      if (viewPdfTools == null) {
        break missingId;
      }

      id = R.id.viewSubscription;
      View viewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscription == null) {
        break missingId;
      }

      // viewTop is the last lookup; reaching the return below means all forty-one ids were found.
      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameters one for one; reordering either list
      // without the other silently swaps same-typed views.
      return new FragmentMoreBinding((ConstraintLayout) rootView, clDarkMode, clLanguage,
          clPdfPreview, clShareApp, clSubscription, groupSubscription, ivDarkMode,
          ivDarkModeForward, ivLanguage, ivLanguageForward, ivPdfPreview, ivShareApp,
          ivShareAppForward, ivSubscription, ivSubscriptionForward, switchPdfPreview, tvDarkMode,
          tvDarkModeDetails, tvImageToPdf, tvLanguage, tvLanguageDetails, tvLockPdf, tvMergePdf,
          tvOthers, tvPdfPreview, tvPdfPreviewDetails, tvPremium, tvPrintPdf, tvShareApp,
          tvShareAppDetails, tvSplitPdf, tvSubscription, tvSubscriptionDescription,
          tvSubscriptionTitle, tvTextToPdf, tvTitle, tvTools, tvUnlockPdf, viewPdfTools,
          viewSubscription, viewTop);
    }
    // Reached only through a break; getResourceName turns id into its full resource name, so a
    // missing viewTop is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
