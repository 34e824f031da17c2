/*
 * Wraps the inflated activity_home layout in an object that holds direct, typed references to its
 * views, so callers reach each view through a field instead of repeated lookups. Control enters
 * through either inflate overload, which inflates the layout and hands its root to bind, or
 * through bind directly when a view tree already exists. bind looks up each required id in a fixed
 * order and wraps four included sub-layouts in their own binding classes. It passes every result
 * to the private constructor, so a returned instance never holds a null field. The first id that
 * cannot be found stops construction with an exception naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.SmartViewPager;

/**
 * Immutable holder: every field is final and set once by the private constructor, so the only way
 * to get an instance is through inflate or bind.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind makes it the same object as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final AppBarLayout appbarListing;

  /**
   * A binding object for an included layout rather than a raw view; the views inside that layout
   * are reached through its own fields.
   */
  @NonNull
  public final BottomHomeFilesBinding bottomFlow;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CoordinatorLayout clHome;

  @NonNull
  public final HomeSummaryBinding conTSummarizeNew;

  /**
   * Not looked up by id: bind sets it by casting the root, so it duplicates rootView under a
   * public name.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final FloatingActionButton fbScanner;

  /**
   * Seven fragment containers, each a separate required view; bind fails if any one of them is
   * absent from the layout.
   */
  @NonNull
  public final FragmentContainerView fragmentAll;

  @NonNull
  public final FragmentContainerView fragmentExcel;

  @NonNull
  public final FragmentContainerView fragmentOther;

  @NonNull
  public final FragmentContainerView fragmentPdf;

  @NonNull
  public final FragmentContainerView fragmentPpt;

  @NonNull
  public final FragmentContainerView fragmentText;

  @NonNull
  public final FragmentContainerView fragmentWord;

  @NonNull
  public final Group groupSearchSort;

  @NonNull
  public final FrameLayout includedAdLayout;

  /**
   * Header and menu are nested bindings too, each built by its class's bind from the view that
   * carries the matching include id.
   */
  @NonNull
  public final NavigationHeaderBinding includedHeader;

  @NonNull
  public final NavigationMenuBinding includedMenu;

  @NonNull
  public final AppCompatImageView ivDrawer;

  @NonNull
  public final AppCompatImageView ivPremium;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivSort;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TabLayout tabsListing;

  @NonNull
  public final FloatingActionButton toolsFAB;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewBottomNavigationTop;

  @NonNull
  public final SmartViewPager viewPager;

  @NonNull
  public final View viewTop;

  /**
   * Takes references that bind has already checked for null; the constructor itself performs no
   * checks.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appbarLayout,
      @NonNull AppBarLayout appbarListing, @NonNull BottomHomeFilesBinding bottomFlow,
      @NonNull BottomNavigationView bottomNavigation, @NonNull CoordinatorLayout clHome,
      @NonNull HomeSummaryBinding conTSummarizeNew, @NonNull DrawerLayout drawerLayout,
      @NonNull View fakeStatusBar, @NonNull FloatingActionButton fbScanner,
      @NonNull FragmentContainerView fragmentAll, @NonNull FragmentContainerView fragmentExcel,
      @NonNull FragmentContainerView fragmentOther, @NonNull FragmentContainerView fragmentPdf,
      @NonNull FragmentContainerView fragmentPpt, @NonNull FragmentContainerView fragmentText,
      @NonNull FragmentContainerView fragmentWord, @NonNull Group groupSearchSort,
      @NonNull FrameLayout includedAdLayout, @NonNull NavigationHeaderBinding includedHeader,
      @NonNull NavigationMenuBinding includedMenu, @NonNull AppCompatImageView ivDrawer,
      @NonNull AppCompatImageView ivPremium, @NonNull AppCompatImageView ivSearch,
      @NonNull AppCompatImageView ivSort, @NonNull NavigationView navigationView,
      @NonNull TabLayout tabsListing, @NonNull FloatingActionButton toolsFAB,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewBottomNavigationTop,
      @NonNull SmartViewPager viewPager, @NonNull View viewTop) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.appbarListing = appbarListing;
    this.bottomFlow = bottomFlow;
    this.bottomNavigation = bottomNavigation;
    this.clHome = clHome;
    this.conTSummarizeNew = conTSummarizeNew;
    this.drawerLayout = drawerLayout;
    this.fakeStatusBar = fakeStatusBar;
    this.fbScanner = fbScanner;
    this.fragmentAll = fragmentAll;
    this.fragmentExcel = fragmentExcel;
    this.fragmentOther = fragmentOther;
    this.fragmentPdf = fragmentPdf;
    this.fragmentPpt = fragmentPpt;
    this.fragmentText = fragmentText;
    this.fragmentWord = fragmentWord;
    this.groupSearchSort = groupSearchSort;
    this.includedAdLayout = includedAdLayout;
    this.includedHeader = includedHeader;
    this.includedMenu = includedMenu;
    this.ivDrawer = ivDrawer;
    this.ivPremium = ivPremium;
    this.ivSearch = ivSearch;
    this.ivSort = ivSort;
    this.navigationView = navigationView;
    this.tabsListing = tabsListing;
    this.toolsFAB = toolsFAB;
    this.tvTitle = tvTitle;
    this.viewBottomNavigationTop = viewBottomNavigationTop;
    this.viewPager = viewPager;
    this.viewTop = viewTop;
  }

  /**
   * Returns the DrawerLayout that was inflated or passed to bind, as the ViewBinding contract
   * requires.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment, so the root's XML layout params are not
   * resolved against any parent.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the inflater returns the layout's own root rather
   * than the parent, while a non-null parent still lets its layout params be generated. When
   * attachToParent is true, the root is then added with addView, which needs parent to be
   * non-null; a null parent with true fails with a NullPointerException.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a DrawerLayout containing every required id. Example: if
   * ivSearch is absent, the searches for appbarLayout through ivPremium succeed, id is set to
   * R.id.ivSearch, its null check breaks out, and the thrown message ends in that id's resource
   * name.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // The labelled block stands in for nested ifs: its only normal exit is the return at its end,
    // so reaching the code after it always means that a lookup failed.
    missingId: {
      id = R.id.appbarLayout;
      // findChildViewById is generic and its result is assigned to a typed local, so a view with
      // the right id but a different class fails here with ClassCastException rather than
      // returning null.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.appbar_listing;
      AppBarLayout appbarListing = ViewBindings.findChildViewById(rootView, id);
      if (appbarListing == null) {
        break missingId;
      }

      id = R.id.bottomFlow;
      View bottomFlow = ViewBindings.findChildViewById(rootView, id);
      if (bottomFlow == null) {
        break missingId;
      }
      // The included layout's root is wrapped by its own binding class straight after the null
      // check, before the remaining lookups run.
      BottomHomeFilesBinding bindingBottomFlow = BottomHomeFilesBinding.bind(bottomFlow);

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.clHome;
      CoordinatorLayout clHome = ViewBindings.findChildViewById(rootView, id);
      if (clHome == null) {
        break missingId;
      }

      id = R.id.conTSummarizeNew;
      View conTSummarizeNew = ViewBindings.findChildViewById(rootView, id);
      if (conTSummarizeNew == null) {
        break missingId;
      }
      HomeSummaryBinding bindingConTSummarizeNew = HomeSummaryBinding.bind(conTSummarizeNew);

      // The root doubles as the drawerLayout field; this cast throws ClassCastException if the
      // root is not a DrawerLayout, but only after the six earlier lookups have succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.fbScanner;
      FloatingActionButton fbScanner = ViewBindings.findChildViewById(rootView, id);
      if (fbScanner == null) {
        break missingId;
      }

      id = R.id.fragment_all;
      FragmentContainerView fragmentAll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAll == null) {
        break missingId;
      }

      id = R.id.fragment_excel;
      FragmentContainerView fragmentExcel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExcel == null) {
        break missingId;
      }

      id = R.id.fragment_other;
      FragmentContainerView fragmentOther = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOther == null) {
        break missingId;
      }

      id = R.id.fragment_pdf;
      FragmentContainerView fragmentPdf = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPdf == null) {
        break missingId;
      }

      id = R.id.fragment_ppt;
      FragmentContainerView fragmentPpt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPpt == null) {
        break missingId;
      }

      id = R.id.fragment_text;
      FragmentContainerView fragmentText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentText == null) {
        break missingId;
      }

      id = R.id.fragment_word;
      FragmentContainerView fragmentWord = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWord == null) {
        break missingId;
      }

      id = R.id.group_search_sort;
      Group groupSearchSort = ViewBindings.findChildViewById(rootView, id);
      if (groupSearchSort == null) {
        break missingId;
      }

      id = R.id.includedAdLayout;
      FrameLayout includedAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedAdLayout == null) {
        break missingId;
      }

      id = R.id.includedHeader;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      NavigationHeaderBinding bindingIncludedHeader = NavigationHeaderBinding.bind(includedHeader);

      id = R.id.includedMenu;
      View includedMenu = ViewBindings.findChildViewById(rootView, id);
      if (includedMenu == null) {
        break missingId;
      }
      NavigationMenuBinding bindingIncludedMenu = NavigationMenuBinding.bind(includedMenu);

      id = R.id.ivDrawer;
      AppCompatImageView ivDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawer == null) {
        break missingId;
      }

      id = R.id.ivPremium;
      AppCompatImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSort;
      AppCompatImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.tabs_listing;
      TabLayout tabsListing = ViewBindings.findChildViewById(rootView, id);
      if (tabsListing == null) {
        break missingId;
      }

      id = R.id.toolsFAB;
      FloatingActionButton toolsFAB = ViewBindings.findChildViewById(rootView, id);
      if (toolsFAB == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottomNavigationTop;
      View viewBottomNavigationTop = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomNavigationTop == null) {
        break missingId;
      }

      id = R.id.view_pager;
      SmartViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter. Arguments must keep the constructor's
      // order, because several parameters share a type (for example seven FragmentContainerView
      // values) and a swap would still compile.
      return new ActivityHomeBinding((DrawerLayout) rootView, appbarLayout, appbarListing,
          bindingBottomFlow, bottomNavigation, clHome, bindingConTSummarizeNew,
          drawerLayout, fakeStatusBar, fbScanner, fragmentAll, fragmentExcel, fragmentOther,
          fragmentPdf, fragmentPpt, fragmentText, fragmentWord, groupSearchSort,
          includedAdLayout, bindingIncludedHeader, bindingIncludedMenu, ivDrawer, ivPremium,
          ivSearch, ivSort, navigationView, tabsListing, toolsFAB, tvTitle,
          viewBottomNavigationTop, viewPager, viewTop);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in something like id/ivSearch; it throws Resources.NotFoundException if id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull return type honest; callers never
    // receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
