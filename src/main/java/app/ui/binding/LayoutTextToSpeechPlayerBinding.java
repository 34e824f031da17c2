/*
 * Creates a view-binding object for the text-to-speech player card, with typed public fields for
 * its playback buttons, slider, page and language labels, and related icons. inflate produces the
 * view tree from the layout resource and hands the root to bind. bind looks up thirteen views by
 * id in field order and uses the root card itself as playerParentLayout. If any lookup fails, bind
 * throws a NullPointerException naming the first missing id. The finished binding is immutable,
 * and getRoot returns the card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.slider.Slider;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class LayoutTextToSpeechPlayerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnPip;

  @NonNull
  public final AppCompatTextView currentPage;

  @NonNull
  public final ImageView ivPipDiscoveryDot;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ImageView languageAccent;

  @NonNull
  public final TextView listenPage;

  @NonNull
  public final MaterialCheckBox playButton;

  @NonNull
  public final ImageView playNext;

  @NonNull
  public final ImageView playPrevious;

  @NonNull
  public final ImageView playerCancel;

  @NonNull
  public final CardView playerParentLayout;

  @NonNull
  public final Slider sliderIndicator;

  @NonNull
  public final TextView tvLanguageCode;

  @NonNull
  public final TextView tvSetSpeed;

  private LayoutTextToSpeechPlayerBinding(@NonNull CardView rootView,
      @NonNull ImageView btnPip, @NonNull AppCompatTextView currentPage,
      @NonNull ImageView ivPipDiscoveryDot, @NonNull ImageView ivReplay,
      @NonNull ImageView languageAccent, @NonNull TextView listenPage,
      @NonNull MaterialCheckBox playButton, @NonNull ImageView playNext,
      @NonNull ImageView playPrevious, @NonNull ImageView playerCancel,
      @NonNull CardView playerParentLayout, @NonNull Slider sliderIndicator,
      @NonNull TextView tvLanguageCode, @NonNull TextView tvSetSpeed) {
    this.rootView = rootView;
    this.btnPip = btnPip;
    this.currentPage = currentPage;
    this.ivPipDiscoveryDot = ivPipDiscoveryDot;
    this.ivReplay = ivReplay;
    this.languageAccent = languageAccent;
    this.listenPage = listenPage;
    this.playButton = playButton;
    this.playNext = playNext;
    this.playPrevious = playPrevious;
    this.playerCancel = playerCancel;
    this.playerParentLayout = playerParentLayout;
    this.sliderIndicator = sliderIndicator;
    this.tvLanguageCode = tvLanguageCode;
    this.tvSetSpeed = tvSetSpeed;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextToSpeechPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root card gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextToSpeechPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the card itself instead of parent,
    // which is the view that bind must receive. A non-null parent still provides layout params.
    // attachToParent set to true requires a non-null parent, or addView throws.
    View root = inflater.inflate(LayoutResources.layout_text_to_speech_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextToSpeechPlayerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this labelled block to the error code after it, with id still
    // holding the failed view's id. Only a pass where all thirteen lookups succeed reaches the
    // return.
    missingId: {
      id = ViewIds.btn_pip;
      ImageView btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = ViewIds.current_page;
      // findChildViewById is generic, so the cast to AppCompatTextView happens at this assignment.
      // A view with the right id but a different class throws ClassCastException instead of
      // reaching the missing-view path. The same applies to every typed lookup in this method.
      AppCompatTextView currentPage = ViewBindings.findChildViewById(rootView, id);
      if (currentPage == null) {
        break missingId;
      }

      id = ViewIds.ivPipDiscoveryDot;
      ImageView ivPipDiscoveryDot = ViewBindings.findChildViewById(rootView, id);
      if (ivPipDiscoveryDot == null) {
        break missingId;
      }

      id = ViewIds.ivReplay;
      ImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = ViewIds.languageAccent;
      ImageView languageAccent = ViewBindings.findChildViewById(rootView, id);
      if (languageAccent == null) {
        break missingId;
      }

      id = ViewIds.listen_page;
      TextView listenPage = ViewBindings.findChildViewById(rootView, id);
      if (listenPage == null) {
        break missingId;
      }

      id = ViewIds.playButton;
      MaterialCheckBox playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = ViewIds.playNext;
      ImageView playNext = ViewBindings.findChildViewById(rootView, id);
      if (playNext == null) {
        break missingId;
      }

      id = ViewIds.playPrevious;
      ImageView playPrevious = ViewBindings.findChildViewById(rootView, id);
      if (playPrevious == null) {
        break missingId;
      }

      id = ViewIds.playerCancel;
      ImageView playerCancel = ViewBindings.findChildViewById(rootView, id);
      if (playerCancel == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups. A root that is not a CardView throws
      // ClassCastException here, before sliderIndicator, tvLanguageCode and tvSetSpeed are
      // checked.
      CardView playerParentLayout = (CardView) rootView;

      id = ViewIds.sliderIndicator;
      Slider sliderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sliderIndicator == null) {
        break missingId;
      }

      id = ViewIds.tvLanguageCode;
      TextView tvLanguageCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageCode == null) {
        break missingId;
      }

      id = ViewIds.tvSetSpeed;
      TextView tvSetSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSetSpeed == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as playerParentLayout, so getRoot() and
      // playerParentLayout give back one card.
      return new LayoutTextToSpeechPlayerBinding((CardView) rootView, btnPip, currentPage,
          ivPipDiscoveryDot, ivReplay, languageAccent, listenPage, playButton, playNext, playPrevious,
          playerCancel, playerParentLayout, sliderIndicator, tvLanguageCode, tvSetSpeed);
    }
    // This code runs only after a break. getResourceName turns the stored id into its
    // package:type/entry name for the message, so a missing slider is reported under its own
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
