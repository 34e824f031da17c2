/*
 * Shows a full-window confetti burst. The base activity builds the binding through
 * ActivityInflater.INSTANCE, and initialize applies the window style. onViewBound sends a tap
 * anywhere on the root to CelebrateRootClickHandler. startConfetti configures one Party and starts
 * it on the binding's KonfettiView, emitting for five seconds from a line along the top edge.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import nl.dionsegijn.konfetti.core.models.Shape;

import kotlin.collections.CollectionsKt;

import androidx.viewbinding.ViewBinding;

import ge.ViewExtensionsKt;

import je.CelebrateRootClickHandler;

import p3.ScreenUtils;

import kotlin.jvm.internal.Intrinsics;

import vd.BaseBindingActivity;

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.PartySystem;
import nl.dionsegijn.konfetti.core.Position;

import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;

import zd.ActivityCelebrateTransparentBinding;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class CelebrateTransparentActivity extends BaseBindingActivity {

    public CelebrateTransparentActivity() {
        super(ActivityInflater.INSTANCE);
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        ScreenUtils.applyWindowStyle(this);
    }

    @Override
    public void onViewBound(ViewBinding viewBinding) {
        ActivityCelebrateTransparentBinding binding = (ActivityCelebrateTransparentBinding) viewBinding;
        Intrinsics.checkNotNullParameter(binding, "<this>");
        ConstraintLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "root");
        ViewExtensionsKt.setSafeOnClickListener(root, 0L, new CelebrateRootClickHandler(this), 1);
    }

    @Override
    public void startConfetti(ViewBinding viewBinding) {
        ActivityCelebrateTransparentBinding binding = (ActivityCelebrateTransparentBinding) viewBinding;
        // Colours, shapes and the single particle size are each wrapped in a list because the
        // Party constructor takes lists.
        List<Integer> colors = CollectionsKt.listOf(new Integer[]{-256, -16711936, -65281});
        List<Shape> shapes = CollectionsKt.listOf(new Shape[]{Shape.Square.INSTANCE, Shape.Circle.INSTANCE});
        List<nl.dionsegijn.konfetti.core.models.Size> sizes = CollectionsKt.listOf(new nl.dionsegijn.konfetti.core.models.Size(12, 0.0f, 0.0f, 6));
        Position.Relative start = new Position.Relative(0.0d, 0.0d);
        Position.Relative end = new Position.Relative(1.0d, 0.0d);
        // Relative positions are fractions of the view's width and height, so Between (0,0) and
        // (1,0) spreads the emission point across the whole top edge.
        Position.Between colocated = new Position.Between(start, end);
        Emitter emitter = new Emitter(5L, TimeUnit.SECONDS);
        EmitterConfig emitterConfig = new EmitterConfig(emitter);
        // 1.0f / 100 gives 0.01; the config wraps the five-second Emitter built on the line above.
        emitterConfig.emitRate = 1.0f / 100;
        Party party = new Party(0, 360, 1.0f, 10.0f, 0.0f, sizes, colors, shapes, 2000L, true, colocated, 0, null, emitterConfig, 6160);
        KonfettiView konfettiView = binding.konfettiView;
        Objects.requireNonNull(konfettiView);
        // The new PartySystem is appended to konfettiView.x. If a listener is set in G0, it is
        // told with the new size of x. The invalidate call then requests a redraw, so the view
        // draws again instead of waiting for some other trigger.
        konfettiView.x.add(new PartySystem(party, 0L, 0.0f, 6));
        bb.ParticleSystemListener listener = konfettiView.G0;
        if (listener != null) {
            listener.onParticleSystemStarted(konfettiView, party, konfettiView.x.size());
        }
        konfettiView.invalidate();
    }
}
