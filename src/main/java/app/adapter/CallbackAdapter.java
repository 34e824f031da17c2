/*
 * Lets one final class stand in for many unrelated single-method callback interfaces by keeping a
 * receiver object and an integer code, both fixed at construction. Each interface method casts
 * target to the type that callback needs and passes it, with the call's arguments, to a static
 * helper or an instance method. Methods that several interfaces share switch on kind to pick a
 * branch. Kind and target type must agree, because a mismatch only shows up as a
 * ClassCastException when the callback fires.
 */
package app.adapter;

import android.app.SharedElementCallback;
import android.content.ClipData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.compose.ui.platform.S0_2;
import androidx.compose.ui.platform.T0_2;
import androidx.constraintlayout.compose.j0_2;
import androidx.constraintlayout.compose.q0_2;
import androidx.constraintlayout.core.state.f_2;
import androidx.core.app.J_2;
import androidx.core.view.accessibility.j_2;
import androidx.core.view.inputmethod.c_2;
import androidx.credentials.playservices.HiddenActivity;

import app.canvas.CanvasOperation;
import app.function.MappingFunction;
import app.mapper.Mapper;
import app.sync.GuardedTask;
import app.transport.EventTransport;
import app.unit.PixelDensity;
import app.util.ItemPredicate;

import coil.e_2;
import coil.g_2;
import coil.request.h_2;

import com.applovin.impl.h5_2;
import com.applovin.impl.sdk.d_2;
import com.google.ads.mediation.unity.UnityMediationAdapter;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.m_2;
import com.google.android.datatransport.runtime.scheduling.persistence.r_2;
import com.google.android.datatransport.runtime.scheduling.persistence.s_2;
import com.google.android.datatransport.runtime.scheduling.persistence.t_2;
import com.google.android.datatransport.runtime.scheduling.persistence.x_2;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.search.SearchBar;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers;
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule;
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.unity3d.ads.IUnityAdsTokenListener;

import io.reactivex.n_2;
import io.reactivex.o_2;

import java.util.HashMap;
import java.util.function.Predicate;

/**
 * Shared implementation of many callback interfaces; {@code kind} selects which
 * callback the instance stands for and {@code target} is the object it forwards to.
 */
public final class CallbackAdapter implements
	o_2,
	ProgramaticContextualTriggers.Listener,
	MetricsLoggerClient.EngagementMetricsLoggerInterface,
	T0_2,
	f_2,
	J_2,
	ItemPredicate,
	c_2,
	OnSuccessListener,
	e_2,
	MappingFunction,
	com.applovin.impl.sdk.c_2.b_2,
	IUnityAdsTokenListener,
	Mapper,
	GuardedTask,
	r_2,
	t_2,
	androidx.core.view.accessibility.r_2,
	CanvasOperation,
	androidx.core.view.accessibility.e_2,
	Deferred.DeferredHandler {

	/**
	 * Read only by the methods that switch: apply (14, 17), execute (18, 19, 20), onSuccess (9,
	 * 10, 11), produce (23), onTouchExplorationStateChanged (27) and toPixels (4); any other value
	 * takes that method's default branch.
	 */
	public final int kind;

	/**
	 * Its runtime type must match the cast the selected method applies, for example a HashMap for
	 * apply's default branch or a SQLiteDatabase when produce runs with kind 23.
	 */
	public final Object target;

	/**
	 * Arguments come target first and kind second, the reverse of the field order.
	 */
	public CallbackAdapter(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void a(com.applovin.impl.sdk.c_2.a_2 event) {
		d_2.b((d_2) target, event);
	}

	@Override
	public Object apply(Object input) {
		// Kind 14 treats input as h5_2 and kind 17 as the cct b_2.a_2 type; any other kind casts
		// target to HashMap and input to Cursor.
		switch (kind) {
			case 14:
				return com.applovin.impl.sdk.ad.b_2.a((com.applovin.impl.sdk.ad.e_2) target, (h5_2) input);
			case 17:
				return com.google.android.datatransport.cct.b_2.a((com.google.android.datatransport.cct.b_2) target, (com.google.android.datatransport.cct.b_2.a_2) input);
			default:
				return s_2.t((HashMap) target, (Cursor) input);
		}
	}

	@Override
	public coil.f_2 create(h_2 request) {
		return g_2.a((coil.f_2) target, request);
	}

	@Override
	public Object execute() {
		// Kinds 18 and 19 call instance methods on target directly, while 20 and every other value
		// pass target to a static helper; the task result is whatever that call returns.
		switch (kind) {
			case 18:
				return ((com.google.android.datatransport.runtime.scheduling.persistence.e_2) target).cleanUp();
			case 19:
				return ((com.google.android.datatransport.runtime.scheduling.persistence.d_2) target).loadClientMetrics();
			case 20:
				return com.google.android.datatransport.runtime.scheduling.jobscheduling.k_2.c((com.google.android.datatransport.runtime.scheduling.jobscheduling.k_2) target);
			default:
				return m_2.a((m_2) target);
		}
	}

	@Override
	public View get(View view, View view1) {
		return S0_2.a((S0_2) target, view, view1);
	}

	@Override
	public void handle(Provider provider) {
		CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) target, provider);
	}

	@Override
	public void logEvent(byte[] bytes) {
		TransportClientModule.a((EventTransport) target, bytes);
	}

	@Override
	public boolean onCommitContent(androidx.core.view.inputmethod.d_2 content, int i, Bundle bundle) {
		return androidx.core.view.inputmethod.b_2.a((View) target, content, i, bundle);
	}

	@Override
	public void onEventTrigger(String s) {
		// Here target must be an emitter of the same n_2 type that subscribe receives, and each
		// trigger string is passed to it through the static helper.
		ProgrammaticContextualTriggerFlowableModule.a((n_2) target, s);
	}

	@Override
	public void onSharedElementsReady() {
		androidx.core.app.b_2.h_2.a((SharedElementCallback.OnSharedElementsReadyListener) target);
	}

	@Override
	public void onSuccess(Object o) {
		// The four branches differ only in which HiddenActivity helper runs and how target is
		// cast: kind 9 expects HiddenCallbackD, 10 HiddenCallbackC, 11 HiddenCallbackE, and any
		// other kind HiddenCallbackB.
		switch (kind) {
			case 9:
				HiddenActivity.e((HiddenCallbackD) target, o);
				break;
			case 10:
				HiddenActivity.b((HiddenCallbackC) target, o);
				break;
			case 11:
				HiddenActivity.d((HiddenCallbackE) target, o);
				break;
			default:
				HiddenActivity.h((HiddenCallbackB) target, o);
				break;
		}
	}

	@Override
	public void onTouchExplorationStateChanged(boolean b) {
		// Kind 27 sends the touch-exploration flag to a SearchBar target; any other kind casts
		// target to g_2 from the material textfield package.
		switch (kind) {
			case 27:
				SearchBar.a((SearchBar) target, b);
				break;
			default:
				com.google.android.material.textfield.g_2.b((com.google.android.material.textfield.g_2) target, b);
				break;
		}
	}

	@Override
	public void onUnityAdsTokenReady(String s) {
		UnityMediationAdapter.a((SignalCallbacks) target, s);
	}

	@Override
	public boolean perform(View view, j_2 arguments) {
		return BottomSheetDragHandleView.a((BottomSheetDragHandleView) target, view, arguments);
	}

	@Override
	public Object produce() {
		// Kind 23 hands an already open SQLiteDatabase to a static helper, while any other kind
		// asks the x_2 target for its writable database.
		switch (kind) {
			case 23:
				return s_2.p((SQLiteDatabase) target);
			default:
				return ((x_2) target).getWritableDatabase();
		}
	}

	@Override
	public void run(Canvas canvas) {
		NavigationView.a((NavigationView) target, canvas);
	}

	@Override
	public void subscribe(n_2 emitter) {
		ProgrammaticContextualTriggerFlowableModule.b((ProgrammaticContextualTriggerFlowableModule) target, emitter);
	}

	@Override
	public boolean test(Object o) {
		// The cast of o throws if anything other than a ClipData.Item is tested.
		return ((Predicate) target).test((ClipData.Item) o);
	}

	@Override
	public float toPixels(float value) {
		// Kind 4 converts through j0_2 with a PixelDensity target; any other kind expects target
		// to be a q0_2 itself.
		switch (kind) {
			case 4:
				return j0_2.a((PixelDensity) target, value);
			default:
				return q0_2.a((q0_2) target, value);
		}
	}
}
