/*
 * Serves many stateless callback interfaces from a single class whose only state is the integer
 * kind. Each method either calls a static helper with its own arguments or, in notifyListener,
 * calls the listener it is given. Methods shared by several interfaces switch on kind to choose
 * among sibling static functions, such as seven interpolation curves or seven colour transfer
 * functions. Any kind a switch does not list falls to that switch's default branch.
 */
package app.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.compose.runtime.H1_2;
import androidx.compose.ui.graphics.colorspace.h_2;
import androidx.compose.ui.graphics.colorspace.q_2;
import androidx.compose.ui.layout.U_2;
import androidx.compose.ui.text.c0_2;
import androidx.compose.ui.text.input.b0_2;
import androidx.compose.ui.text.input.d0_2;
import androidx.concurrent.futures.c_2;
import androidx.concurrent.futures.d_2;
import androidx.constraintlayout.core.state.i_2;
import androidx.constraintlayout.core.state.o_2;
import androidx.core.view.k_2;
import androidx.transition.m_2;
import androidx.transition.n_2;
import androidx.work.impl.model.v_2;
import androidx.work.u_2;

import app.function.MappingFunction;
import app.geometry.Rect;
import app.transport.PayloadTransformer;

import coil.e_2;
import coil.f_2;

import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;

import java.util.List;

/**
 * Shared implementation of many stateless callback interfaces; {@code kind} selects
 * which callback the instance stands for.
 */
public final class OpcodeAdapter implements
	PayloadTransformer,
	h_2,
	H1_2,
	c0_2,
	d0_2,
	i_2,
	androidx.core.view.j_2,
	androidx.core.view.i_2,
	n_2,
	d_2,
	MappingFunction,
	e_2 {

	/**
	 * Used by apply (0), invoke (1-6), isIncluded (9, 10), getInterpolation (13-18) and
	 * notifyListener (22-25); methods without a switch ignore it.
	 */
	public final int kind;

	public OpcodeAdapter(int type) {
		this.kind = type;
	}

	@Override
	public Object apply(Object input) {
		// Kind 0 treats input as raw bytes; every other kind, including codes meant for other
		// methods, casts input to a List.
		switch (kind) {
			case 0:
				return TransportClientModule.b((byte[]) input);
			default:
				return v_2.a((List) input);
		}
	}

	@Override
	public Object attachCompleter(c_2.a_2 completer) {
		return u_2.a(completer);
	}

	@Override
	public void calculateFlingVelocityThresholds(Context context, int[] idx, MotionEvent head, int input) {
		k_2.a(context, idx, head, input);
	}

	@Override
	public f_2 create(coil.request.h_2 request) {
		return e_2.c(request);
	}

	@Override
	public b0_2 filter(androidx.compose.ui.text.f_2 text) {
		return androidx.compose.ui.text.input.c0_2.a(text);
	}

	@Override
	public float getCurrentVelocity(VelocityTracker tracker, MotionEvent event, int value) {
		return k_2.b(tracker, event, value);
	}

	@Override
	public float getInterpolation(float input) {
		// Example: kind 15 returns o_2.f at the input value, while a kind outside 13-18, such as
		// 0, uses o_2.b.
		switch (kind) {
			case 13:
				return o_2.a(input);
			case 14:
				return o_2.h(input);
			case 15:
				return o_2.f(input);
			case 16:
				return o_2.e(input);
			case 17:
				return o_2.c(input);
			case 18:
				return o_2.g(input);
			default:
				return o_2.b(input);
		}
	}

	@Override
	public double invoke(double value) {
		// Kinds 1 to 6 each select a different e_2 function, and any other kind, kind 0 included,
		// uses q_2.e.
		switch (kind) {
			case 1:
				return androidx.compose.ui.graphics.colorspace.e_2.b(value);
			case 2:
				return androidx.compose.ui.graphics.colorspace.e_2.e(value);
			case 3:
				return androidx.compose.ui.graphics.colorspace.e_2.c(value);
			case 4:
				return androidx.compose.ui.graphics.colorspace.e_2.f(value);
			case 5:
				return androidx.compose.ui.graphics.colorspace.e_2.d(value);
			case 6:
				return androidx.compose.ui.graphics.colorspace.e_2.a(value);
			default:
				return q_2.e(value);
		}
	}

	@Override
	public boolean isIncluded(Rect outerBlockRect, Rect blockRect) {
		switch (kind) {
			case 9:
				return androidx.compose.ui.text.b0_2.c(outerBlockRect, blockRect);
			case 10:
				return androidx.compose.ui.text.b0_2.a(outerBlockRect, blockRect);
			default:
				return androidx.compose.ui.text.b0_2.b(outerBlockRect, blockRect);
		}
	}

	@Override
	public void notifyListener(m_2 listener, androidx.transition.k_2 view, boolean style) {
		// Kinds 22 and 23 call the listener's start or end method directly; 24, 25 and every other
		// kind pass the same listener, transition and flag to static helpers on n_2.
		switch (kind) {
			case 22:
				listener.onTransitionStart(view, style);
				break;
			case 23:
				listener.onTransitionEnd(view, style);
				break;
			case 24:
				n_2.b(listener, view, style);
				break;
			case 25:
				n_2.d(listener, view, style);
				break;
			default:
				n_2.a(listener, view, style);
				break;
		}
	}

	@Override
	public boolean shouldPause() {
		return U_2.a();
	}
}
