/*
 * Collects the documents screen's views, plus two nested bindings for included ad layouts, into
 * one object rooted at a RelativeLayout. bind finds each child by id. For the two included layouts
 * it looks up the include's root view, hands it to that layout's own bind, and stores the nested
 * binding instead of the bare view. The public constructor skips bind entirely: its arguments are
 * stored as given, with no lookup or check.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import adbinding.AdContainerBinding;
import adbinding.EmptyAdmobBinding;
import com.google.android.material.tabs.TabLayout;
import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MyViewPager;

/**
 * Binds R.layout.fragment_documents: the tab strip and pager of the documents screen, the frame the
 * more page sits in, and its two ad slots. The constructor is public because BottomNavFragment
 * builds the binding from its own lookups.
 */
public final class DocumentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a nested binding, not a view; the included layout's children are reached through it
   * rather than through this class.
   */
  @NonNull
  public final EmptyAdmobBinding includedAdmobEmptyLayout;

  @NonNull
  public final AdContainerBinding includedAdmobLayout;

  @NonNull
  public final FrameLayout moreContainer;

  @NonNull
  public final RelativeLayout rlBothAds;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MyViewPager viewPager;

  public DocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyAdmobBinding includedAdmobEmptyLayout,
      @NonNull AdContainerBinding includedAdmobLayout, @NonNull FrameLayout moreContainer,
      @NonNull RelativeLayout rlBothAds, @NonNull TabLayout tabLayout,
      @NonNull MyViewPager viewPager) {
    this.rootView = rootView;
    this.includedAdmobEmptyLayout = includedAdmobEmptyLayout;
    this.includedAdmobLayout = includedAdmobLayout;
    this.moreContainer = moreContainer;
    this.rlBothAds = rlBothAds;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.fragment_documents, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.includedAdmobEmptyLayout;
      // Typed as View because only the included root is needed. EmptyAdmobBinding.bind then
      // resolves its inside, and anything it throws propagates before the remaining ids are
      // checked.
      View includedAdmobEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdmobEmptyLayout == null) {
        break missingId;
      }
      EmptyAdmobBinding binding_includedAdmobEmptyLayout = EmptyAdmobBinding.bind(includedAdmobEmptyLayout);

      id = R.id.includedAdmobLayout;
      View includedAdmobLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdmobLayout == null) {
        break missingId;
      }
      // Same pattern as the empty-ad include: the nested binding is built as soon as its root is
      // found, so failures occur in the order of these blocks.
      AdContainerBinding binding_includedAdmobLayout = AdContainerBinding.bind(includedAdmobLayout);

      id = R.id.moreContainer;
      FrameLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.rlBothAds;
      RelativeLayout rlBothAds = ViewBindings.findChildViewById(rootView, id);
      if (rlBothAds == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded; the cast requires the root passed to bind to
      // be a RelativeLayout.
      return new DocumentsBinding((RelativeLayout) rootView, binding_includedAdmobEmptyLayout,
          binding_includedAdmobLayout, moreContainer, rlBothAds, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
