/*
 * Builds the view binding for the transparent celebration screen: invoke inflates
 * activity_celebrate_transparent without a parent, finds the child with id konfettiView and wraps
 * the root and that child in an ActivityCelebrateTransparentBinding. The single INSTANCE is passed
 * to CelebrateTransparentActivity's base class as its inflate function.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import pdfreader.pdfviewer.officetool.pdfscanner.R;

import kotlin.jvm.internal.Intrinsics;

import zd.ActivityCelebrateTransparentBinding;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class ActivityInflater extends FunctionReferenceImpl implements Function1 {
    public static final ActivityInflater INSTANCE = new ActivityInflater();

    public ActivityInflater() {
        // Arity 1 and the inflate signature describe this object as a reference to the binding
        // class's inflate(LayoutInflater) method.
        super(1, ActivityCelebrateTransparentBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lpdfreader/pdfviewer/officetool/pdfscanner/databinding/ActivityCelebrateTransparentBinding;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        LayoutInflater layoutInflater = (LayoutInflater) obj;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        // With a null parent and attachToRoot false, the root comes back unattached and without
        // parent layout params, and it is cast to ConstraintLayout below.
        View inflate = layoutInflater.inflate(R.layout.activity_celebrate_transparent, null, false);
        int i = R.id.konfettiView;
        KonfettiView konfettiView = (KonfettiView) ViewBindings.findChildViewById(inflate, i);
        if (konfettiView != null) {
            return new ActivityCelebrateTransparentBinding((ConstraintLayout) inflate, konfettiView);
        }
        // A missing konfettiView is reported by its full resource name in a NullPointerException,
        // so no half-filled binding is ever returned.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
