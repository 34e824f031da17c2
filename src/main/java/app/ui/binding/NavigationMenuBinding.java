/*
 * Connects the inflated view tree of one menu layout to typed, final fields, so callers reach each
 * child view without repeated lookups. Callers get an instance from one of the inflate overloads,
 * which inflate LayoutResources.layout_navigation_menu_new and pass the resulting root to bind, or
 * they call bind directly on a tree that is already inflated. bind looks up each child by its
 * ViewIds constant in a fixed order, stops at the first id it cannot find, and throws with that
 * id's resource name. Otherwise it passes every view to the private constructor. An instance keeps
 * no state beyond these references, and getRoot returns the scrolling container at the top of the
 * tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/**
 * Instances are created only through bind, and every field is final and non-null once construction
 * succeeds, so code holding a binding can use any field without null checks. The binding keeps the
 * whole view tree reachable, so holding a reference after the tree is no longer used keeps those
 * views in memory.
 */
public final class NavigationMenuBinding implements ViewBinding {
  /**
   * Typed NestedScrollView because bind casts the supplied root to that class; it stays private
   * and is exposed only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clInAppNotification;

  @NonNull
  public final ConstraintLayout clPdfPreview;

  /**
   * The two Guideline fields are position markers inside a ConstraintLayout. They are bound like
   * the other views, and bind fails if either is absent from the layout.
   */
  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final ImageView ivArrowPremium;

  @NonNull
  public final ImageView ivDarkMode;

  @NonNull
  public final ImageView ivFeedbackSuggestion;

  @NonNull
  public final ImageView ivFileManager;

  /**
   * ivInAppNotification and ivPdfPreview are declared AppCompatImageView rather than ImageView.
   * Each declared type must be the inflated class for that id or a superclass of it, because bind
   * casts every found view to its field type and a mismatch raises ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivInAppNotification;

  @NonNull
  public final ImageView ivLanguage;

  @NonNull
  public final ImageView ivManagerSubscription;

  @NonNull
  public final AppCompatImageView ivPdfPreview;

  @NonNull
  public final ImageView ivPdfTools;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final ImageView ivPrivacyPolicy;

  @NonNull
  public final ImageView ivRateUs;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ConstraintLayout layoutPremium;

  /**
   * A ShimmerFrameLayout from the Facebook Shimmer library, a container that draws a shimmer
   * effect over its children.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerPremium;

  /**
   * The two SwitchCompat fields are toggle controls. Reading or changing their checked state is
   * left to the code that owns the binding.
   */
  @NonNull
  public final SwitchCompat switchInAppNotification;

  @NonNull
  public final SwitchCompat switchPdfPreview;

  /**
   * A LottieAnimationView, the Lottie library view that plays animations. It is bound and checked
   * like any other child.
   */
  @NonNull
  public final LottieAnimationView tagUpdatesAvailable;

  @NonNull
  public final AppCompatTextView tvAdvanced;

  @NonNull
  public final AppCompatTextView tvAppVersion;

  @NonNull
  public final AppCompatTextView tvCheckUpdates;

  /**
   * Several fields with a tv prefix, this one included, are typed ConstraintLayout and not a text
   * view. TextView methods such as setText are therefore not available on them, and a cast to a
   * text class would fail at run time.
   */
  @NonNull
  public final ConstraintLayout tvDarkMode;

  @NonNull
  public final AppCompatTextView tvDarkModeSelection;

  @NonNull
  public final AppCompatTextView tvDisplay;

  /**
   * tvEnjoy and tvPremium are plain TextView, while most text fields are AppCompatTextView. A
   * field's type only has to be assignable from the class the layout inflates.
   */
  @NonNull
  public final TextView tvEnjoy;

  @NonNull
  public final ConstraintLayout tvFeedbackSuggestion;

  @NonNull
  public final ConstraintLayout tvFileManager;

  @NonNull
  public final AppCompatTextView tvInAppNotification;

  @NonNull
  public final AppCompatTextView tvInAppNotificationDetails;

  @NonNull
  public final ConstraintLayout tvLanguage;

  @NonNull
  public final ConstraintLayout tvManagerSubscription;

  @NonNull
  public final AppCompatTextView tvOther;

  @NonNull
  public final AppCompatTextView tvPdfPreview;

  @NonNull
  public final AppCompatTextView tvPdfPreviewDetails;

  @NonNull
  public final ConstraintLayout tvPdfTools;

  @NonNull
  public final TextView tvPremium;

  @NonNull
  public final ConstraintLayout tvPrivacyPolicy;

  @NonNull
  public final ConstraintLayout tvRateUs;

  @NonNull
  public final AppCompatTextView tvSelLang;

  @NonNull
  public final ConstraintLayout tvShare;

  @NonNull
  public final AppCompatTextView tvShareApp;

  @NonNull
  public final AppCompatTextView txtDarkMode;

  @NonNull
  public final AppCompatTextView txtFeedbackSuggestion;

  @NonNull
  public final AppCompatTextView txtFileManager;

  @NonNull
  public final AppCompatTextView txtLanguage;

  @NonNull
  public final AppCompatTextView txtManagerSubscription;

  @NonNull
  public final AppCompatTextView txtPdfTools;

  @NonNull
  public final AppCompatTextView txtPrivacyPolicy;

  @NonNull
  public final AppCompatTextView txtRateUs;

  @NonNull
  public final AppCompatTextView txtShare;

  /**
   * viewSeparator and viewSeparator2 are bound as plain View, so any view class in the layout
   * satisfies the lookup; bind checks only that they are present.
   */
  @NonNull
  public final View viewSeparator;

  @NonNull
  public final View viewSeparator2;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   * The arguments are positional and many share a type, so their order must match the call in bind
   * exactly. Swapping two AppCompatTextView arguments would still compile but would silently bind
   * the wrong views to those fields.
   */
  private NavigationMenuBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clInAppNotification, @NonNull ConstraintLayout clPdfPreview,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull ImageView ivArrowPremium, @NonNull ImageView ivDarkMode,
      @NonNull ImageView ivFeedbackSuggestion, @NonNull ImageView ivFileManager,
      @NonNull AppCompatImageView ivInAppNotification, @NonNull ImageView ivLanguage,
      @NonNull ImageView ivManagerSubscription, @NonNull AppCompatImageView ivPdfPreview,
      @NonNull ImageView ivPdfTools, @NonNull ImageView ivPremium,
      @NonNull ImageView ivPrivacyPolicy, @NonNull ImageView ivRateUs, @NonNull ImageView ivShare,
      @NonNull ConstraintLayout layoutPremium, @NonNull ShimmerFrameLayout shimmerPremium,
      @NonNull SwitchCompat switchInAppNotification, @NonNull SwitchCompat switchPdfPreview,
      @NonNull LottieAnimationView tagUpdatesAvailable, @NonNull AppCompatTextView tvAdvanced,
      @NonNull AppCompatTextView tvAppVersion, @NonNull AppCompatTextView tvCheckUpdates,
      @NonNull ConstraintLayout tvDarkMode, @NonNull AppCompatTextView tvDarkModeSelection,
      @NonNull AppCompatTextView tvDisplay, @NonNull TextView tvEnjoy,
      @NonNull ConstraintLayout tvFeedbackSuggestion, @NonNull ConstraintLayout tvFileManager,
      @NonNull AppCompatTextView tvInAppNotification,
      @NonNull AppCompatTextView tvInAppNotificationDetails, @NonNull ConstraintLayout tvLanguage,
      @NonNull ConstraintLayout tvManagerSubscription, @NonNull AppCompatTextView tvOther,
      @NonNull AppCompatTextView tvPdfPreview, @NonNull AppCompatTextView tvPdfPreviewDetails,
      @NonNull ConstraintLayout tvPdfTools, @NonNull TextView tvPremium,
      @NonNull ConstraintLayout tvPrivacyPolicy, @NonNull ConstraintLayout tvRateUs,
      @NonNull AppCompatTextView tvSelLang, @NonNull ConstraintLayout tvShare,
      @NonNull AppCompatTextView tvShareApp, @NonNull AppCompatTextView txtDarkMode,
      @NonNull AppCompatTextView txtFeedbackSuggestion, @NonNull AppCompatTextView txtFileManager,
      @NonNull AppCompatTextView txtLanguage, @NonNull AppCompatTextView txtManagerSubscription,
      @NonNull AppCompatTextView txtPdfTools, @NonNull AppCompatTextView txtPrivacyPolicy,
      @NonNull AppCompatTextView txtRateUs, @NonNull AppCompatTextView txtShare,
      @NonNull View viewSeparator, @NonNull View viewSeparator2) {
    // These are plain reference assignments with no validation. The non-null guarantee comes from
    // the checks in bind, not from this constructor.
    this.rootView = rootView;
    this.clInAppNotification = clInAppNotification;
    this.clPdfPreview = clPdfPreview;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.ivArrowPremium = ivArrowPremium;
    this.ivDarkMode = ivDarkMode;
    this.ivFeedbackSuggestion = ivFeedbackSuggestion;
    this.ivFileManager = ivFileManager;
    this.ivInAppNotification = ivInAppNotification;
    this.ivLanguage = ivLanguage;
    this.ivManagerSubscription = ivManagerSubscription;
    this.ivPdfPreview = ivPdfPreview;
    this.ivPdfTools = ivPdfTools;
    this.ivPremium = ivPremium;
    this.ivPrivacyPolicy = ivPrivacyPolicy;
    this.ivRateUs = ivRateUs;
    this.ivShare = ivShare;
    this.layoutPremium = layoutPremium;
    this.shimmerPremium = shimmerPremium;
    this.switchInAppNotification = switchInAppNotification;
    this.switchPdfPreview = switchPdfPreview;
    this.tagUpdatesAvailable = tagUpdatesAvailable;
    this.tvAdvanced = tvAdvanced;
    this.tvAppVersion = tvAppVersion;
    this.tvCheckUpdates = tvCheckUpdates;
    this.tvDarkMode = tvDarkMode;
    this.tvDarkModeSelection = tvDarkModeSelection;
    this.tvDisplay = tvDisplay;
    this.tvEnjoy = tvEnjoy;
    this.tvFeedbackSuggestion = tvFeedbackSuggestion;
    this.tvFileManager = tvFileManager;
    this.tvInAppNotification = tvInAppNotification;
    this.tvInAppNotificationDetails = tvInAppNotificationDetails;
    this.tvLanguage = tvLanguage;
    this.tvManagerSubscription = tvManagerSubscription;
    this.tvOther = tvOther;
    this.tvPdfPreview = tvPdfPreview;
    this.tvPdfPreviewDetails = tvPdfPreviewDetails;
    this.tvPdfTools = tvPdfTools;
    this.tvPremium = tvPremium;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRateUs = tvRateUs;
    this.tvSelLang = tvSelLang;
    this.tvShare = tvShare;
    this.tvShareApp = tvShareApp;
    this.txtDarkMode = txtDarkMode;
    this.txtFeedbackSuggestion = txtFeedbackSuggestion;
    this.txtFileManager = txtFileManager;
    this.txtLanguage = txtLanguage;
    this.txtManagerSubscription = txtManagerSubscription;
    this.txtPdfTools = txtPdfTools;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtRateUs = txtRateUs;
    this.txtShare = txtShare;
    this.viewSeparator = viewSeparator;
    this.viewSeparator2 = viewSeparator2;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower NestedScrollView return type, so callers get
   * the scroll container without a cast. It returns the same view object that was passed to bind.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the result is not attached to anything. Because the inflater gets
   * no parent, it cannot build layout params from the root element's layout attributes, so the
   * root's layout width and height settings are not applied until the view is added to a
   * container.
   */
  @NonNull
  public static NavigationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then leaves all lookups and checks to bind.
   */
  @NonNull
  public static NavigationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller wants the view attached. When
    // LayoutInflater attaches, it returns the parent rather than the inflated root. Passing the
    // parent still lets the inflater generate matching layout params for the root.
    View root = inflater.inflate(LayoutResources.layout_navigation_menu_new, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here. Adding
    // the view by hand keeps root pointing at the layout's own top view, which is what bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception is thrown with the view
    // already added to parent.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree whose top view must be a NestedScrollView.
   * ViewBindings.findChildViewById searches the children of rootView, not rootView itself. Each
   * generic result is cast to the declared type of its local variable, so a view of the wrong
   * class throws ClassCastException instead of being reported as missing.
   */
  @NonNull
  public static NavigationMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // The labeled block lets any failed lookup exit with break, skipping the return and falling
    // through to the error path below, with no nested ifs and no exception per lookup. Lookups run
    // in field order and stop at the first missing id, and later ids are never checked. A layout
    // missing both tvOther and txtShare reports only tvOther, because tvOther is looked up first.
    missingId: {
      // id is reassigned before every lookup so that, at a break, it holds exactly the id that
      // failed.
      id = ViewIds.clInAppNotification;
      ConstraintLayout clInAppNotification = ViewBindings.findChildViewById(rootView, id);
      if (clInAppNotification == null) {
        break missingId;
      }

      id = ViewIds.clPdfPreview;
      ConstraintLayout clPdfPreview = ViewBindings.findChildViewById(rootView, id);
      if (clPdfPreview == null) {
        break missingId;
      }

      id = ViewIds.guideLineEnd;
      Guideline guideLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = ViewIds.guideLineStart;
      Guideline guideLineStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStart == null) {
        break missingId;
      }

      id = ViewIds.ivArrowPremium;
      ImageView ivArrowPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowPremium == null) {
        break missingId;
      }

      id = ViewIds.ivDarkMode;
      ImageView ivDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (ivDarkMode == null) {
        break missingId;
      }

      id = ViewIds.ivFeedbackSuggestion;
      ImageView ivFeedbackSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackSuggestion == null) {
        break missingId;
      }

      id = ViewIds.ivFileManager;
      ImageView ivFileManager = ViewBindings.findChildViewById(rootView, id);
      if (ivFileManager == null) {
        break missingId;
      }

      id = ViewIds.ivInAppNotification;
      AppCompatImageView ivInAppNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivInAppNotification == null) {
        break missingId;
      }

      id = ViewIds.ivLanguage;
      ImageView ivLanguage = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguage == null) {
        break missingId;
      }

      id = ViewIds.ivManagerSubscription;
      ImageView ivManagerSubscription = ViewBindings.findChildViewById(rootView, id);
      if (ivManagerSubscription == null) {
        break missingId;
      }

      id = ViewIds.ivPdfPreview;
      AppCompatImageView ivPdfPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfPreview == null) {
        break missingId;
      }

      id = ViewIds.ivPdfTools;
      ImageView ivPdfTools = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfTools == null) {
        break missingId;
      }

      id = ViewIds.ivPremium;
      ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = ViewIds.ivPrivacyPolicy;
      ImageView ivPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyPolicy == null) {
        break missingId;
      }

      id = ViewIds.ivRateUs;
      ImageView ivRateUs = ViewBindings.findChildViewById(rootView, id);
      if (ivRateUs == null) {
        break missingId;
      }

      id = ViewIds.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = ViewIds.layoutPremium;
      ConstraintLayout layoutPremium = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremium == null) {
        break missingId;
      }

      id = ViewIds.shimmerPremium;
      ShimmerFrameLayout shimmerPremium = ViewBindings.findChildViewById(rootView, id);
      if (shimmerPremium == null) {
        break missingId;
      }

      id = ViewIds.switchInAppNotification;
      SwitchCompat switchInAppNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchInAppNotification == null) {
        break missingId;
      }

      id = ViewIds.switchPdfPreview;
      SwitchCompat switchPdfPreview = ViewBindings.findChildViewById(rootView, id);
      if (switchPdfPreview == null) {
        break missingId;
      }

      id = ViewIds.tagUpdatesAvailable;
      LottieAnimationView tagUpdatesAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tagUpdatesAvailable == null) {
        break missingId;
      }

      id = ViewIds.tvAdvanced;
      AppCompatTextView tvAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvanced == null) {
        break missingId;
      }

      id = ViewIds.tvAppVersion;
      AppCompatTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = ViewIds.tvCheckUpdates;
      AppCompatTextView tvCheckUpdates = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdates == null) {
        break missingId;
      }

      id = ViewIds.tvDarkMode;
      ConstraintLayout tvDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkMode == null) {
        break missingId;
      }

      id = ViewIds.tvDarkModeSelection;
      AppCompatTextView tvDarkModeSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkModeSelection == null) {
        break missingId;
      }

      id = ViewIds.tvDisplay;
      AppCompatTextView tvDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplay == null) {
        break missingId;
      }

      id = ViewIds.tvEnjoy;
      TextView tvEnjoy = ViewBindings.findChildViewById(rootView, id);
      if (tvEnjoy == null) {
        break missingId;
      }

      id = ViewIds.tvFeedbackSuggestion;
      ConstraintLayout tvFeedbackSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackSuggestion == null) {
        break missingId;
      }

      id = ViewIds.tvFileManager;
      ConstraintLayout tvFileManager = ViewBindings.findChildViewById(rootView, id);
      if (tvFileManager == null) {
        break missingId;
      }

      id = ViewIds.tvInAppNotification;
      AppCompatTextView tvInAppNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvInAppNotification == null) {
        break missingId;
      }

      id = ViewIds.tvInAppNotificationDetails;
      AppCompatTextView tvInAppNotificationDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvInAppNotificationDetails == null) {
        break missingId;
      }

      id = ViewIds.tvLanguage;
      ConstraintLayout tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = ViewIds.tvManagerSubscription;
      ConstraintLayout tvManagerSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerSubscription == null) {
        break missingId;
      }

      id = ViewIds.tvOther;
      AppCompatTextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = ViewIds.tvPdfPreview;
      AppCompatTextView tvPdfPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfPreview == null) {
        break missingId;
      }

      id = ViewIds.tvPdfPreviewDetails;
      AppCompatTextView tvPdfPreviewDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfPreviewDetails == null) {
        break missingId;
      }

      id = ViewIds.tvPdfTools;
      ConstraintLayout tvPdfTools = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfTools == null) {
        break missingId;
      }

      id = ViewIds.tvPremium;
      TextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = ViewIds.tvPrivacyPolicy;
      ConstraintLayout tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = ViewIds.tvRateUs;
      ConstraintLayout tvRateUs = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUs == null) {
        break missingId;
      }

      id = ViewIds.tvSelLang;
      AppCompatTextView tvSelLang = ViewBindings.findChildViewById(rootView, id);
      if (tvSelLang == null) {
        break missingId;
      }

      id = ViewIds.tvShare;
      ConstraintLayout tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = ViewIds.tvShareApp;
      AppCompatTextView tvShareApp = ViewBindings.findChildViewById(rootView, id);
      if (tvShareApp == null) {
        break missingId;
      }

      id = ViewIds.txtDarkMode;
      AppCompatTextView txtDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (txtDarkMode == null) {
        break missingId;
      }

      id = ViewIds.txtFeedbackSuggestion;
      AppCompatTextView txtFeedbackSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (txtFeedbackSuggestion == null) {
        break missingId;
      }

      id = ViewIds.txtFileManager;
      AppCompatTextView txtFileManager = ViewBindings.findChildViewById(rootView, id);
      if (txtFileManager == null) {
        break missingId;
      }

      id = ViewIds.txtLanguage;
      AppCompatTextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguage == null) {
        break missingId;
      }

      id = ViewIds.txtManagerSubscription;
      AppCompatTextView txtManagerSubscription = ViewBindings.findChildViewById(rootView, id);
      if (txtManagerSubscription == null) {
        break missingId;
      }

      id = ViewIds.txtPdfTools;
      AppCompatTextView txtPdfTools = ViewBindings.findChildViewById(rootView, id);
      if (txtPdfTools == null) {
        break missingId;
      }

      id = ViewIds.txtPrivacyPolicy;
      AppCompatTextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      id = ViewIds.txtRateUs;
      AppCompatTextView txtRateUs = ViewBindings.findChildViewById(rootView, id);
      if (txtRateUs == null) {
        break missingId;
      }

      id = ViewIds.txtShare;
      AppCompatTextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      id = ViewIds.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      id = ViewIds.viewSeparator2;
      View viewSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator2 == null) {
        break missingId;
      }

      // Reached only when all 56 lookups returned non-null. The cast throws ClassCastException if
      // the given root is not a NestedScrollView. Because the cast comes after every lookup, a
      // tree that is both missing a child and has the wrong root type reports the missing child.
      return new NavigationMenuBinding((NestedScrollView) rootView, clInAppNotification,
          clPdfPreview, guideLineEnd, guideLineStart, ivArrowPremium, ivDarkMode,
          ivFeedbackSuggestion, ivFileManager, ivInAppNotification, ivLanguage,
          ivManagerSubscription, ivPdfPreview, ivPdfTools, ivPremium, ivPrivacyPolicy, ivRateUs,
          ivShare, layoutPremium, shimmerPremium, switchInAppNotification, switchPdfPreview,
          tagUpdatesAvailable, tvAdvanced, tvAppVersion, tvCheckUpdates, tvDarkMode,
          tvDarkModeSelection, tvDisplay, tvEnjoy, tvFeedbackSuggestion, tvFileManager,
          tvInAppNotification, tvInAppNotificationDetails, tvLanguage, tvManagerSubscription,
          tvOther, tvPdfPreview, tvPdfPreviewDetails, tvPdfTools, tvPremium, tvPrivacyPolicy,
          tvRateUs, tvSelLang, tvShare, tvShareApp, txtDarkMode, txtFeedbackSuggestion,
          txtFileManager, txtLanguage, txtManagerSubscription, txtPdfTools, txtPrivacyPolicy,
          txtRateUs, txtShare, viewSeparator, viewSeparator2);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the message names the view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with NullPointerException keeps the fields' non-null contract: bind never returns a
    // binding with a missing view. The exception message carries the resource name of the first
    // missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
