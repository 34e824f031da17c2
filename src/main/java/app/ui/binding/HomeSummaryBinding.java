/*
 * Binds the home summary layout: a ConstraintLayout root holding a LottieAnimationView and a
 * nested ConstraintLayout. Both inflate overloads build the view tree and pass it to bind, which
 * performs two id lookups and throws with the missing id's resource name if either child is
 * absent. The root is also exposed as the public field root, so getRoot() and root return the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources;
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds;

public final class HomeSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView avSummarize;

  /**
   * Same object as the private rootView, set from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout summarizeLottie;

  private HomeSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView avSummarize, @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout summarizeLottie) {
    this.rootView = rootView;
    this.avSummarize = avSummarize;
    this.root = root;
    this.summarizeLottie = summarizeLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only gives layout parameters; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(LayoutResources.layout_btn_home_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // avSummarize is checked first, so when both children are missing the exception names the
    // avSummarize id and the second lookup never runs.
    missingId: {
      id = ViewIds.avSummarize;
      LottieAnimationView avSummarize = ViewBindings.findChildViewById(rootView, id);
      if (avSummarize == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, which throws ClassCastException if the layout's top
      // view is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.summarize_lottie;
      // The field name summarizeLottie maps to the id summarize_lottie, and the found view must be
      // a ConstraintLayout or the generic cast throws ClassCastException.
      ConstraintLayout summarizeLottie = ViewBindings.findChildViewById(rootView, id);
      if (summarizeLottie == null) {
        break missingId;
      }

      return new HomeSummaryBinding((ConstraintLayout) rootView, avSummarize, root,
          summarizeLottie);
    }
    // The id left by the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
