/*
 * Binds the question-and-answer screen layout into one object whose public fields give typed
 * access to its views. inflate builds the layout and hands its root to bind, which looks up
 * nineteen children by id in a fixed order. Five of them are included sub-layouts. Each is found
 * as a plain View and then passed to its own binding's bind, and that binding object, not the
 * view, becomes the field. The first absent id ends the lookups with a NullPointerException naming
 * it; otherwise the private constructor stores every result together with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ads.binding.ShimmerAdsBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class QnaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contetDescp;

  @NonNull
  public final ConstraintLayout contetSend;

  @NonNull
  public final AppCompatEditText etQuery;

  /**
   * Holds the binding built from the included view rather than the view itself, so the
   * sub-layout's own fields are reached through it.
   */
  @NonNull
  public final ShimmerAdsBinding includedAdLayout;

  @NonNull
  public final GetProSummarizeBinding includedGetProLayout;

  @NonNull
  public final ProgressListBinding includedProgressLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMenu;

  @NonNull
  public final AppCompatImageView ivMoveToBottom;

  @NonNull
  public final AppCompatImageView ivReport;

  @NonNull
  public final AppCompatImageView ivSendQuery;

  @NonNull
  public final ChatFileNameBinding noSummaryFilePlaceholder;

  @NonNull
  public final PlaceholderChatItemBinding noSummaryPlaceholder;

  @NonNull
  public final RecyclerView rvChatUser;

  @NonNull
  public final RecyclerView rvSuggestions;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvSummarizeHead;

  @NonNull
  public final View viewSeparatorAi;

  /**
   * Only bind calls this, once every lookup has succeeded. The five include arguments arrive as
   * bindings already built from their views.
   */
  private QnaBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contetDescp,
      @NonNull ConstraintLayout contetSend, @NonNull AppCompatEditText etQuery,
      @NonNull ShimmerAdsBinding includedAdLayout,
      @NonNull GetProSummarizeBinding includedGetProLayout,
      @NonNull ProgressListBinding includedProgressLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivMenu, @NonNull AppCompatImageView ivMoveToBottom,
      @NonNull AppCompatImageView ivReport, @NonNull AppCompatImageView ivSendQuery,
      @NonNull ChatFileNameBinding noSummaryFilePlaceholder,
      @NonNull PlaceholderChatItemBinding noSummaryPlaceholder, @NonNull RecyclerView rvChatUser,
      @NonNull RecyclerView rvSuggestions, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvSummarizeHead,
      @NonNull View viewSeparatorAi) {
    this.rootView = rootView;
    this.contetDescp = contetDescp;
    this.contetSend = contetSend;
    this.etQuery = etQuery;
    this.includedAdLayout = includedAdLayout;
    this.includedGetProLayout = includedGetProLayout;
    this.includedProgressLayout = includedProgressLayout;
    this.ivBack = ivBack;
    this.ivMenu = ivMenu;
    this.ivMoveToBottom = ivMoveToBottom;
    this.ivReport = ivReport;
    this.ivSendQuery = ivSendQuery;
    this.noSummaryFilePlaceholder = noSummaryFilePlaceholder;
    this.noSummaryPlaceholder = noSummaryPlaceholder;
    this.rvChatUser = rvChatUser;
    this.rvSuggestions = rvSuggestions;
    this.scrollView = scrollView;
    this.tvDescription = tvDescription;
    this.tvSummarizeHead = tvSummarizeHead;
    this.viewSeparatorAi = viewSeparatorAi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QnaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that builds the screen detached, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QnaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach; parent is passed only so the root gets layout params
    // from it. Attaching happens by hand below.
    View root = inflater.inflate(LayoutResources.activity_qna, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QnaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run top to bottom. If, say, both etQuery and ivBack are absent, only etQuery is
      // named in the exception, because it is checked first.
      id = ViewIds.contetDescp;
      ConstraintLayout contetDescp = ViewBindings.findChildViewById(rootView, id);
      if (contetDescp == null) {
        break missingId;
      }

      id = ViewIds.contetSend;
      ConstraintLayout contetSend = ViewBindings.findChildViewById(rootView, id);
      if (contetSend == null) {
        break missingId;
      }

      id = ViewIds.etQuery;
      AppCompatEditText etQuery = ViewBindings.findChildViewById(rootView, id);
      if (etQuery == null) {
        break missingId;
      }

      id = ViewIds.includedAdLayout;
      // An include is looked up as a plain View, because only its root id is known here; the
      // nested bind below reads its inner views.
      View includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }
      // The nested binding is built immediately after the null check, before the later lookups
      // run. If a later view such as rvChatUser is missing, this binding has already been created
      // and is dropped when the exception is thrown.
      ShimmerAdsBinding binding_includedAdLayout = ShimmerAdsBinding.bind(includedAdLayout);

      id = ViewIds.includedGetProLayout;
      View includedGetProLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedGetProLayout == null) {
        break missingId;
      }
      // Same pattern as the ad include: the null check runs first, so the nested bind is only
      // reached with a found view.
      GetProSummarizeBinding binding_includedGetProLayout = GetProSummarizeBinding.bind(includedGetProLayout);

      id = ViewIds.includedProgressLayout;
      View includedProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedProgressLayout == null) {
        break missingId;
      }
      ProgressListBinding binding_includedProgressLayout = ProgressListBinding.bind(includedProgressLayout);

      id = ViewIds.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ivMenu;
      AppCompatImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = ViewIds.ivMoveToBottom;
      AppCompatImageView ivMoveToBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveToBottom == null) {
        break missingId;
      }

      id = ViewIds.ivReport;
      AppCompatImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = ViewIds.ivSendQuery;
      AppCompatImageView ivSendQuery = ViewBindings.findChildViewById(rootView, id);
      if (ivSendQuery == null) {
        break missingId;
      }

      id = ViewIds.noSummaryFilePlaceholder;
      // This and the next lookup are included layouts as well; each gets the same null check and
      // then nested bind before the search moves on.
      View noSummaryFilePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (noSummaryFilePlaceholder == null) {
        break missingId;
      }
      ChatFileNameBinding binding_noSummaryFilePlaceholder = ChatFileNameBinding.bind(noSummaryFilePlaceholder);

      id = ViewIds.noSummaryPlaceholder;
      View noSummaryPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (noSummaryPlaceholder == null) {
        break missingId;
      }
      PlaceholderChatItemBinding binding_noSummaryPlaceholder = PlaceholderChatItemBinding.bind(noSummaryPlaceholder);

      id = ViewIds.rvChatUser;
      RecyclerView rvChatUser = ViewBindings.findChildViewById(rootView, id);
      if (rvChatUser == null) {
        break missingId;
      }

      id = ViewIds.rvSuggestions;
      RecyclerView rvSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestions == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = ViewIds.tvSummarizeHead;
      AppCompatTextView tvSummarizeHead = ViewBindings.findChildViewById(rootView, id);
      if (tvSummarizeHead == null) {
        break missingId;
      }

      id = ViewIds.viewSeparatorAi;
      View viewSeparatorAi = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorAi == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // nineteen children were found. Argument order matches the constructor's parameters, not the
      // order of the lookups.
      return new QnaBinding((ConstraintLayout) rootView, contetDescp, contetSend, etQuery,
          binding_includedAdLayout, binding_includedGetProLayout, binding_includedProgressLayout,
          ivBack, ivMenu, ivMoveToBottom, ivReport, ivSendQuery, binding_noSummaryFilePlaceholder,
          binding_noSummaryPlaceholder, rvChatUser, rvSuggestions, scrollView, tvDescription,
          tvSummarizeHead, viewSeparatorAi);
    }
    // Reached only through a break. id still holds the lookup that failed, and it is turned into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
