/*
 * Turns the mini listening overlay layout into one object with a typed, non-null reference to each
 * of its controls, so callers never look up views by ID. Either inflate method builds the view
 * tree and hands its root to bind, which finds every required child by ID in a fixed order. bind
 * stops at the first child it cannot find and throws, naming that ID, so a binding exists only
 * when every field holds a view. Once built, the binding only holds these references; it adds no
 * behaviour of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.card.MaterialCardView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

/** Binding for {@code layout/listen_pdf_mini_overlay}. */
public final class ListenMiniOverlayBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(); bind fills it and listenMiniOverlayRoot with the
   * same cast root, so both name one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView listenMiniCard;

  @NonNull
  public final AppCompatImageButton listenMiniClose;

  /**
   * Looked up and required like the other children, so a layout without this barrier fails bind
   * just as a missing button would.
   */
  @NonNull
  public final Barrier listenMiniControlsBarrier;

  @NonNull
  public final View listenMiniDragHandle;

  @NonNull
  public final AppCompatTextView listenMiniFileName;

  @NonNull
  public final AppCompatImageButton listenMiniOpenReader;

  /**
   * Not found by ID: bind casts the root view itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final FrameLayout listenMiniOverlayRoot;

  /**
   * The PDF view is a required child like the rest; bind throws if the layout lacks it.
   */
  @NonNull
  public final PDFView listenMiniPdfView;

  @NonNull
  public final AppCompatImageButton listenMiniPlayNext;

  @NonNull
  public final AppCompatImageButton listenMiniPlayPause;

  @NonNull
  public final AppCompatImageButton listenMiniPlayPrevious;

  @NonNull
  public final View listenMiniProgress;

  @NonNull
  public final FrameLayout listenMiniProgressTrack;

  @NonNull
  public final AppCompatImageButton listenMiniResize;

  @NonNull
  public final ConstraintLayout listenMiniTitleBar;

  private ListenMiniOverlayBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView listenMiniCard,
      @NonNull AppCompatImageButton listenMiniClose, @NonNull Barrier listenMiniControlsBarrier,
      @NonNull View listenMiniDragHandle, @NonNull AppCompatTextView listenMiniFileName,
      @NonNull AppCompatImageButton listenMiniOpenReader, @NonNull FrameLayout listenMiniOverlayRoot,
      @NonNull PDFView listenMiniPdfView, @NonNull AppCompatImageButton listenMiniPlayNext,
      @NonNull AppCompatImageButton listenMiniPlayPause,
      @NonNull AppCompatImageButton listenMiniPlayPrevious, @NonNull View listenMiniProgress,
      @NonNull FrameLayout listenMiniProgressTrack, @NonNull AppCompatImageButton listenMiniResize,
      @NonNull ConstraintLayout listenMiniTitleBar) {
    this.rootView = rootView;
    this.listenMiniCard = listenMiniCard;
    this.listenMiniClose = listenMiniClose;
    this.listenMiniControlsBarrier = listenMiniControlsBarrier;
    this.listenMiniDragHandle = listenMiniDragHandle;
    this.listenMiniFileName = listenMiniFileName;
    this.listenMiniOpenReader = listenMiniOpenReader;
    this.listenMiniOverlayRoot = listenMiniOverlayRoot;
    this.listenMiniPdfView = listenMiniPdfView;
    this.listenMiniPlayNext = listenMiniPlayNext;
    this.listenMiniPlayPause = listenMiniPlayPause;
    this.listenMiniPlayPrevious = listenMiniPlayPrevious;
    this.listenMiniProgress = listenMiniProgress;
    this.listenMiniProgressTrack = listenMiniProgressTrack;
    this.listenMiniResize = listenMiniResize;
    this.listenMiniTitleBar = listenMiniTitleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent, so the root gets no layout params from a container
   * until a caller adds it somewhere.
   */
  @NonNull
  public static ListenMiniOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenMiniOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so its layout params shape the root, while
    // adding it to the parent is left to the check below.
    View root = inflater.inflate(LayoutResources.listen_pdf_mini_overlay, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds every required ID, not only one this class inflated, but
   * the root itself must be a FrameLayout.
   */
  @NonNull
  public static ListenMiniOverlayBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that failed, and the
    // exception names that exact view.
    int id;
    // Any break jumps past the return to the error path, dropping whatever views were already
    // found; no partial binding is ever built.
    missingId: {
      id = ViewIds.listenMiniCard;
      MaterialCardView listenMiniCard = ViewBindings.findChildViewById(rootView, id);
      if (listenMiniCard == null) {
        break missingId;
      }

      id = ViewIds.listenMiniClose;
      AppCompatImageButton listenMiniClose = ViewBindings.findChildViewById(rootView, id);
      if (listenMiniClose == null) {
        break missingId;
      }

      id = ViewIds.listenMiniControlsBarrier;
      Barrier listenMiniControlsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (listenMiniControlsBarrier == null) {
        break missingId;
      }

      id = ViewIds.listenMiniDragHandle;
      View listenMiniDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (listenMiniDragHandle == null) {
        break missingId;
      }

      id = ViewIds.listenMiniFileName;
      AppCompatTextView listenMiniFileName = ViewBindings.findChildViewById(rootView, id);
      if (listenMiniFileName == null) {
        break missingId;
      }

      id = ViewIds.listenMiniOpenReader;
      AppCompatImageButton listenMiniOpenReader = ViewBindings.findChildViewById(rootView, id);
      if (listenMiniOpenReader == null) {
        break missingId;
      }

      // A cast, not a search: a root of another type throws ClassCastException here, after the six
      // lookups above have succeeded.
      FrameLayout listenMiniOverlayRoot = (FrameLayout) rootView;

      id = ViewIds.listenMiniPdfView;
      PDFView listenMiniPdfView = ViewBindings.findChildViewById(rootView, id);
      if (listenMiniPdfView == null) {
        break missingId;
      }

      id = ViewIds.listenMiniPlayNext;
      AppCompatImageButton listenMiniPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (listenMiniPlayNext == null) {
        break missingId;
      }

      id = ViewIds.listenMiniPlayPause;
      AppCompatImageButton listenMiniPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (listenMiniPlayPause == null) {
        break missingId;
      }

      id = ViewIds.listenMiniPlayPrevious;
      AppCompatImageButton listenMiniPlayPrevious = ViewBindings.findChildViewById(rootView, id);
      if (listenMiniPlayPrevious == null) {
        break missingId;
      }

      id = ViewIds.listenMiniProgress;
      View listenMiniProgress = ViewBindings.findChildViewById(rootView, id);
      if (listenMiniProgress == null) {
        break missingId;
      }

      id = ViewIds.listenMiniProgressTrack;
      FrameLayout listenMiniProgressTrack = ViewBindings.findChildViewById(rootView, id);
      if (listenMiniProgressTrack == null) {
        break missingId;
      }

      id = ViewIds.listenMiniResize;
      AppCompatImageButton listenMiniResize = ViewBindings.findChildViewById(rootView, id);
      if (listenMiniResize == null) {
        break missingId;
      }

      id = ViewIds.listenMiniTitleBar;
      ConstraintLayout listenMiniTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (listenMiniTitleBar == null) {
        break missingId;
      }

      // Reached only when all fourteen ID lookups returned non-null views, which is what lets
      // every field carry @NonNull.
      return new ListenMiniOverlayBinding((FrameLayout) rootView, listenMiniCard, listenMiniClose,
          listenMiniControlsBarrier, listenMiniDragHandle, listenMiniFileName, listenMiniOpenReader,
          listenMiniOverlayRoot, listenMiniPdfView, listenMiniPlayNext, listenMiniPlayPause,
          listenMiniPlayPrevious, listenMiniProgress, listenMiniProgressTrack, listenMiniResize,
          listenMiniTitleBar);
    }
    // Turns the failing int ID into its full resource name for the message; an ID unknown to these
    // resources makes getResourceName throw its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
