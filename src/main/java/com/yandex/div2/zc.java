/*
 * One class, one integer code, many callback roles. A single zc can act as validator, template
 * factory, HTTP log sink, assertion handler, function, predicate, task listener, window-insets
 * listener, consent listener or activity-result callback. Methods with several targets switch on
 * the code fixed in the constructor and send unmatched codes to a default branch. The rest forward
 * to one static method whatever the code. No other state is held, so a given instance takes the
 * same branch on every call.
 */
package com.yandex.div2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.telephony.SubscriptionManager;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.FormError;
import com.dorrodex.ad_managers.ConsentGatheringListener;
import com.yandex.div.data.DivParsingEnvironment;
import com.yandex.div.internal.Assert;
import com.yandex.div.internal.AssertionErrorHandler;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.json.ParsingEnvironment;
import com.yandex.div.json.TemplateParsingEnvironment;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.Co;
import io.appmetrica.analytics.impl.D0_2;
import io.appmetrica.analytics.impl.Do;
import io.appmetrica.analytics.impl.Fo;
import io.appmetrica.analytics.impl.H6;
import io.appmetrica.analytics.impl.J2_2;
import io.appmetrica.analytics.impl.de;
import io.appmetrica.analytics.impl.jl;
import io.appmetrica.analytics.impl.l8;
import io.appmetrica.analytics.impl.me_2;
import io.appmetrica.analytics.impl.n2_2;
import io.appmetrica.analytics.impl.on;
import io.appmetrica.analytics.impl.xl;

import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.enjoy_rate.EnjoyRateDialog;
import pdfreader.pdfviewer.officetool.pdfscanner.di.AppModulesKt;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign.AddSignToPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_text.AddTextToPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf.ListenPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;

import predicate.ValuePredicate;

public final class zc implements ValueValidator, TemplateParsingEnvironment.TemplateFactory,
        HttpLoggingInterceptor.Logger, AssertionErrorHandler, Fo, FunctionWithThrowable, me_2, H6,
        ValuePredicate, OnCompleteListener, OnApplyWindowInsetsListener, ConsentGatheringListener,
        ActivityResultCallback {
    /**
     * Role code; read by every switching method and ignored by the single-target ones.
     */
    public final int b;

    public zc(int i) {
        this.b = i;
    }

    /**
     * Code 11 sends the input to de.a and every other code to de.b; the helper's result is
     * returned as is.
     */
    @Override
    public final jl a(D0_2 input) {
        switch (this.b) {
            case 11:
                return de.a(input);
            default:
                return de.b(input);
        }
    }

    /**
     * Casts obj to what the branch expects: 10 an ActivityManager, 13 a UiModeManager, 15 an
     * Activity, anything else a SubscriptionManager. A mismatched argument throws
     * ClassCastException before the helper runs.
     */
    @Override // io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
    public final Object apply(Object obj) {
        switch (this.b) {
            case 10:
                return J2_2.b((ActivityManager) obj);
            case 13:
                return l8.a((UiModeManager) obj);
            case 15:
                return on.b((Activity) obj);
            default:
                return xl.b((SubscriptionManager) obj);
        }
    }

    /**
     * Does not read the code; every instance forwards the form error to
     * HomeActivity.onConsentFormError.
     */
    @Override // com.dorrodex.ad_managers.ConsentGatheringListener
    public final void consentGatheringComplete(FormError formError) {
        HomeActivity.onConsentFormError(formError);
    }

    /**
     * Ignores the code and delegates to DivParsingEnvironment.a with all three arguments in their
     * given order.
     */
    @Override // com.yandex.div.json.TemplateParsingEnvironment.TemplateFactory
    public final Object create(ParsingEnvironment parsingEnvironment, boolean flag, JSONObject jSONObject) {
        return DivParsingEnvironment.a(parsingEnvironment, flag, jSONObject);
    }

    /**
     * Same for every code: hands the error to Assert.a.
     */
    @Override // com.yandex.div.internal.AssertionErrorHandler
    public final void handleError(AssertionError assertionError) {
        Assert.a(assertionError);
    }

    /**
     * Only Long values are handled: codes 0 to 3 pick their checks and any other code reaches
     * md.a. Example: b = 2 with obj = 7L runs Dc.a(7L).
     */
    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.b) {
            case 0:
                return Ac.c((Long) obj);
            case 1:
                return Ac.b((Long) obj);
            case 2:
                return Dc.a((Long) obj);
            case 3:
                return Oc.a((Long) obj);
            default:
                return md.a((Long) obj);
        }
    }

    /**
     * Passes each HTTP log line to AppModulesKt.logHttpMessage, regardless of the code.
     */
    @Override // okhttp3.logging.HttpLoggingInterceptor.Logger
    public final void log(String str) {
        AppModulesKt.logHttpMessage(str);
    }

    /**
     * Codes 23, 26 and 27 pick their activity handlers, and every other code delivers the result
     * to ReadPdfFileActivity. obj must be an ActivityResult, or the cast throws.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.b) {
            case 23:
                HomeActivity.onAppSettingsResult((ActivityResult) obj);
                break;
            case 26:
                ListenPdfActivity.registerActivityResult((ActivityResult) obj);
                break;
            case 27:
                ReadOfficeFilesActivity.handleActivityResult((ActivityResult) obj);
                break;
            default:
                ReadPdfFileActivity.onActivityResult2((ActivityResult) obj);
                break;
        }
    }

    /**
     * Returns the insets the chosen activity helper yields. Codes 19, 20 and 21 have their own
     * helpers, and any other code uses ImageEditorActivity.
     */
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.b) {
            case 19:
                return AddSignToPdfActivity.applyWindowInsets(view, insets);
            case 20:
                return AddTextToPdfActivity.applyWindowInsets(view, insets);
            case 21:
                return HomeActivity.onApplyWindowInsets(view, insets);
            default:
                return ImageEditorActivity.applyWindowInsets(view, insets);
        }
    }

    /**
     * Codes 18 and 25 have their own handlers, and others go to
     * ReadPdfFileActivity.onTaskComplete. The task is passed on as received, whether it succeeded
     * or failed.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (this.b) {
            case 18:
                EnjoyRateDialog.logLaunchResult(task);
                return;
            case 25:
                ListenPdfActivity.openPlayStoreRatingDialog3(task);
                return;
            default:
                ReadPdfFileActivity.onTaskComplete(task);
                return;
        }
    }

    /**
     * Independent of the code; the verdict comes from the static ValuePredicate.evaluate.
     */
    @Override // predicate.ValuePredicate
    public final boolean test(Object obj) {
        return ValuePredicate.evaluate(obj);
    }

    /**
     * Code 8 sends the pair to Co.a and any other code to Do.a, keeping the argument order.
     */
    @Override
    public final JSONObject a(JSONObject first, JSONObject second) {
        switch (this.b) {
            case 8:
                return Co.a(first, second);
            default:
                return Do.a(first, second);
        }
    }

    /**
     * Independent of the code; returns n2_2.a's verdict for the throwable.
     */
    @Override
    public final boolean a(Throwable th) {
        return n2_2.a(th);
    }
}
