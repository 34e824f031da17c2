/*
 * Gives the splash screen typed access to its views. inflate builds the tree from
 * R.layout.activity_splash_latest and passes the root to bind. bind looks up the start button, the
 * animation, the slogan and the dark cover by id. It either returns a binding with all four set or
 * throws, naming the first view it could not find. Callers then show getRoot() and work through
 * the public fields.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.activity_splash_latest for the splash screen: the start button, the loading
 * animation, the slogan and the dark cover shown while the next screen is prepared.
 */
public final class ActivitySplashLatestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnStart;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final AppCompatTextView tvSlogan;

  @NonNull
  public final View viewDark;

  /**
   * Private: instances come only from bind, after every lookup has returned non-null.
   */
  private ActivitySplashLatestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnStart, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull AppCompatTextView tvSlogan, @NonNull View viewDark) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.lottieAnimationView = lottieAnimationView;
    this.tvSlogan = tvSlogan;
    this.viewDark = viewDark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashLatestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the XML root have nothing to resolve against and are
    // dropped by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.activity_splash_latest, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashLatestBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      id = R.id.btnStart;
      AppCompatTextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      // The declared type is the cast target: if the element with this id is not a
      // LottieAnimationView, the assignment throws ClassCastException rather than reaching the
      // missing-view path.
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.tvSlogan;
      AppCompatTextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.viewDark;
      View viewDark = ViewBindings.findChildViewById(rootView, id);
      if (viewDark == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; the cast throws otherwise.
      return new ActivitySplashLatestBinding((ConstraintLayout) rootView, btnStart,
          lottieAnimationView, tvSlogan, viewDark);
    }
    // getResourceName gives the full name, ending in id/tvSlogan for example, so the message names
    // the view rather than its int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
