/*
 * Gives the rate-us dialog typed access to its five star animations and its two text buttons.
 * inflate inflates the layout without attaching it, attaches it when asked and calls bind. bind
 * resolves the stars in order from 1 to 5, then the cancel and exit texts. It throws a
 * NullPointerException that names the first id it cannot find. The stars are separate fields
 * rather than a list, so code that works with a star number has to map it to the field itself.
 */
package hi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import pdfreader.pdfviewer.officetool.pdfscanner.R;

/**
 * Binds R.layout.layout_dialog_rate_us, the rating dialog: five animated stars and the cancel and
 * exit buttons.
 */
public final class RateUsBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each star is a LottieAnimationView, so it plays an animation rather than showing a fixed
   * image.
   */
  @NonNull
  public final LottieAnimationView lottieStar1;

  @NonNull
  public final LottieAnimationView lottieStar2;

  @NonNull
  public final LottieAnimationView lottieStar3;

  @NonNull
  public final LottieAnimationView lottieStar4;

  @NonNull
  public final LottieAnimationView lottieStar5;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExit;

  private RateUsBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView lottieStar1,
      @NonNull LottieAnimationView lottieStar2, @NonNull LottieAnimationView lottieStar3,
      @NonNull LottieAnimationView lottieStar4, @NonNull LottieAnimationView lottieStar5,
      @NonNull TextView tvCancel, @NonNull TextView tvExit) {
    this.rootView = rootView;
    this.lottieStar1 = lottieStar1;
    this.lottieStar2 = lottieStar2;
    this.lottieStar3 = lottieStar3;
    this.lottieStar4 = lottieStar4;
    this.lottieStar5 = lottieStar5;
    this.tvCancel = tvCancel;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked, so the returned root is this
    // layout and not the parent.
    View root = inflater.inflate(R.layout.layout_dialog_rate_us, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null or this throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception names the first missing view in this order.
    int id;
    missingId: {
      // Checking starts with star 1, so a layout missing stars 2 and 4 reports lottieStar2.
      id = R.id.lottieStar1;
      LottieAnimationView lottieStar1 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar1 == null) {
        break missingId;
      }

      id = R.id.lottieStar2;
      LottieAnimationView lottieStar2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar2 == null) {
        break missingId;
      }

      id = R.id.lottieStar3;
      LottieAnimationView lottieStar3 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar3 == null) {
        break missingId;
      }

      id = R.id.lottieStar4;
      LottieAnimationView lottieStar4 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar4 == null) {
        break missingId;
      }

      id = R.id.lottieStar5;
      LottieAnimationView lottieStar5 = ViewBindings.findChildViewById(rootView, id);
      if (lottieStar5 == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException at this
      // cast.
      return new RateUsBinding((LinearLayout) rootView, lottieStar1, lottieStar2, lottieStar3,
          lottieStar4, lottieStar5, tvCancel, tvExit);
    }
    // getResourceName gives the id's package:type/entry name, so the message shows, for example,
    // ...:id/tvExit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
