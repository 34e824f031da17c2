/*
 * Kotlin one-argument function that gives ListenPdfActivity twenty handlers through one class. The
 * kind chooses a static target, which receives the reader binding, the activity and the argument,
 * and invoke returns its result. Kinds 0 to 16 expect a View, while 17, 18 and the default expect
 * a Boolean. Two constructors differ only in the order of binding and activity and store them the
 * same way.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import kotlin.jvm.functions.Function1;

import android.view.View;

import app.ui.binding.ActivityReadPdfFileBinding;

public final class ListenPdfViewFunction implements Function1 {
    public final int kind;
    public final ActivityReadPdfFileBinding session;
    public final ListenPdfActivity activity;

    /**
     * Activity-first overload. The binding-first constructor below builds an identical object from
     * the same values.
     */
    public ListenPdfViewFunction(ListenPdfActivity listenPdfActivity, ActivityReadPdfFileBinding activityReadPdfFileBinding, int kind) {
        this.kind = kind;
        this.activity = listenPdfActivity;
        this.session = activityReadPdfFileBinding;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // kind is final, so an instance built with, for example, kind 13 calls toggleBookmarkState
        // on every invoke. The argument's type is checked afresh on each call by the cast.
        switch (this.kind) {
            case 0:
                return ListenPdfActivity.onSummaryToggled(this.session, this.activity, (View) obj);
            case 1:
                return ListenPdfActivity.onBindingClicked(this.session, this.activity, (View) obj);
            case 2:
                return ListenPdfActivity.onTertiaryButtonClicked(this.session, this.activity, (View) obj);
            case 3:
                return ListenPdfActivity.onBindListenersThird(this.session, this.activity, (View) obj);
            case 4:
                return ListenPdfActivity.updatePageProgress(this.session, this.activity, (View) obj);
            case 5:
                return ListenPdfActivity.onBindListenersSecond(this.session, this.activity, (View) obj);
            case 6:
                return ListenPdfActivity.onOptionButtonClicked(this.session, this.activity, (View) obj);
            case 7:
                return ListenPdfActivity.bindListeners3(this.session, this.activity, (View) obj);
            case 8:
                return ListenPdfActivity.refreshPlayerState(this.session, this.activity, (View) obj);
            case 9:
                return ListenPdfActivity.onPrimaryButtonClicked(this.session, this.activity, (View) obj);
            case 10:
                return ListenPdfActivity.onOptionsButtonClicked(this.session, this.activity, (View) obj);
            case 11:
                return ListenPdfActivity.bindListenersForward(this.session, this.activity, (View) obj);
            case 12:
                return ListenPdfActivity.bindListenersThird(this.session, this.activity, (View) obj);
            case 13:
                return ListenPdfActivity.toggleBookmarkState(this.session, this.activity, (View) obj);
            case 14:
                return ListenPdfActivity.onSecondaryButtonClicked(this.session, this.activity, (View) obj);
            case 15:
                return ListenPdfActivity.showToolbarHint(this.session, this.activity, (View) obj);
            case 16:
                return ListenPdfActivity.bindListenersClick(this.session, this.activity, (View) obj);
            case 17:
                // Unboxing through booleanValue throws NullPointerException on a null argument,
                // and a non-Boolean argument throws ClassCastException; either way applyNightMode
                // never runs.
                return ListenPdfActivity.applyNightMode(this.session, this.activity, ((Boolean) obj).booleanValue());
            case 18:
                return ListenPdfActivity.setEyeContactBoldFont(this.session, this.activity, ((Boolean) obj).booleanValue());
            default:
                // Kind 19 and every value outside 0 to 18 reach onBottomSheetSlideAction. An
                // out-of-range kind given a View argument therefore fails at the Boolean cast
                // instead of calling a View handler.
                return ListenPdfActivity.onBottomSheetSlideAction(this.session, this.activity, ((Boolean) obj).booleanValue());
        }
    }

    /**
     * Binding-first overload. kind is still the last parameter, and the fields end up exactly as
     * with the other constructor.
     */
    public ListenPdfViewFunction(ActivityReadPdfFileBinding activityReadPdfFileBinding, ListenPdfActivity listenPdfActivity, int kind) {
        this.kind = kind;
        this.session = activityReadPdfFileBinding;
        this.activity = listenPdfActivity;
    }
}
