/*
 * View binding for the onboarding language screen. inflate builds the layout and hands its root to
 * bind. bind finds five required children in a fixed order and wraps the ad slot in its own nested
 * binding. It throws with the first id it cannot find. The root is exposed twice, privately
 * through getRoot and publicly as rootLayout, and both are the same ConstraintLayout object.
 */
package zd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import adbinding.AdContainerBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.fragment_on_board_language, the language list shown after the splash. The
 * constructor is public because ViewBindingInflater builds the binding from its own lookups.
 */
public final class FragmentOnBoardLanguageBinding implements ViewBinding {
  /**
   * Private, unlike the other fields; outside code reaches the same object through getRoot or
   * rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bkLang;

  @NonNull
  public final TextView langTitle;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvLanguages;

  @NonNull
  public final ImageView selectLanguage;

  /**
   * Holds a nested binding rather than a View, so the ad slot's own views are reached through it.
   */
  @NonNull
  public final AdContainerBinding topAdsId;

  /**
   * Takes the views as given; bind passes the same object for rootView and rootLayout.
   */
  public FragmentOnBoardLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bkLang, @NonNull TextView langTitle, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView rvLanguages, @NonNull ImageView selectLanguage,
      @NonNull AdContainerBinding topAdsId) {
    this.rootView = rootView;
    this.bkLang = bkLang;
    this.langTitle = langTitle;
    this.rootLayout = rootLayout;
    this.rvLanguages = rvLanguages;
    this.selectLanguage = selectLanguage;
    this.topAdsId = topAdsId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.fragment_on_board_language, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is set, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardLanguageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    // Breaking out of this block skips the return and reaches the throw with id set to the failed
    // lookup.
    missingId: {
      // Lookups run in field order: if bk_lang and rv_languages are both missing, only bk_lang is
      // named in the exception.
      id = R.id.bk_lang;
      ImageView bkLang = ViewBindings.findChildViewById(rootView, id);
      if (bkLang == null) {
        break missingId;
      }

      id = R.id.lang_title;
      TextView langTitle = ViewBindings.findChildViewById(rootView, id);
      if (langTitle == null) {
        break missingId;
      }

      // rootLayout is the root itself, not a child found by id.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rv_languages;
      RecyclerView rvLanguages = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguages == null) {
        break missingId;
      }

      id = R.id.select_language;
      ImageView selectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguage == null) {
        break missingId;
      }

      id = R.id.top_ads_id;
      // Looked up as a plain View and given to AdContainerBinding.bind, which builds the nested
      // binding from it.
      View topAdsId = ViewBindings.findChildViewById(rootView, id);
      if (topAdsId == null) {
        break missingId;
      }
      // Nothing here catches a failure inside the nested bind, so it propagates out of this
      // method.
      AdContainerBinding binding_topAdsId = AdContainerBinding.bind(topAdsId);

      // rootView is cast again here; the cast for rootLayout already checked its type, so this one
      // cannot fail.
      return new FragmentOnBoardLanguageBinding((ConstraintLayout) rootView, bkLang, langTitle,
          rootLayout, rvLanguages, selectLanguage, binding_topAdsId);
    }
    // id still holds the last lookup tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
