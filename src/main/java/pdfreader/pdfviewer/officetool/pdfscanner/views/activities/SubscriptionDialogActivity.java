/*
 * Full-screen subscription offer shown as a dialog-style activity. onCreate sets immersive window
 * flags, loads the background, wires both buttons and swaps the policy text's links for
 * PolicyUrlSpan objects. Leaving goes through onBackPressed. For non-premium users it may first
 * show the splash interstitial stored in FilesRepository and finish only once that ad closes.
 * SharedPreferencesManager and FilesRepository come from the Koin scope, and the repository's
 * splash-ad slot and shown flag are read and written here.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.functions.Function0;

import g.BaseCompatActivity;

import kotlin.jvm.internal.Reflection;

import com.galvonor.utils.UtilsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import je.PolicyUrlSpan;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager;
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.LocaleHelper;
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import xe.AnalyticsLogger;

import a8.AdmobLoader;

public final class SubscriptionDialogActivity extends BaseCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Keyed by view id; filled lazily by _$_findCachedViewById and never cleared in this class.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Both dependencies are resolved from the Koin scope when the activity object is constructed,
     * before onCreate runs.
     */
    public final SharedPreferencesManager preferencesManager = (SharedPreferencesManager) AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(SharedPreferencesManager.class), null, null);
    public final FilesRepository filesRepository = (FilesRepository) AndroidKoinScopeExtKt.getKoinScope(this).get(Reflection.getOrCreateKotlinClass(FilesRepository.class), null, null);

    // Activity lifecycle method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.INSTANCE.onAttach(this);
        // requestWindowFeature must run before setContentView, which is why the window setup comes
        // first. Any exception here is printed and the screen is still built.
        try {
            // Ensure the ActionBar is hidden
            requestWindowFeature(1);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e){
            e.printStackTrace();
        }

        setContentView(R.layout.activity_subscription_dialog);
        setFinishOnTouchOutside(false); // Prevent dialog from closing on outside touch

        // Clear cached splash ad

        this.filesRepository.setInterstitialAdSplash(null);
        // Load the background image
        com.bumptech.glide.Glide.with((ImageView) _$_findCachedViewById(R.id.ivBackground))
                .load(R.drawable.bg_subscription)
                .i(R.drawable.bg_subscription)
                .e(R.drawable.bg_subscription)
                .into((ImageView) _$_findCachedViewById(R.id.ivBackground));

        // Set button click listeners
        ((AppCompatTextView) _$_findCachedViewById(R.id.btnSubscribe)).setOnClickListener(this);
        ((ImageView) _$_findCachedViewById(R.id.btnExit)).setOnClickListener(this);

        // The policy string is HTML, and fromHtml turns its anchors into URLSpan objects. The loop
        // replaces each one with a PolicyUrlSpan over the same range and flags, so a link covering
        // characters 10 to 24 keeps exactly 10 to 24.
        String str = getResources().getString(R.string.subscription_terms_privacy_policy);
        Intrinsics.checkNotNullExpressionValue(str, "resources.getString(R.st…ion_terms_privacy_policy)");

        TextView tvPrivacyPolicy = (TextView) _$_findCachedViewById(R.id.tvPrivacyPolicy);
        Intrinsics.checkNotNullExpressionValue(tvPrivacyPolicy, "tvPrivacyPolicy");
        Spanned htmlText = UtilsKt.fromHtml(str);
        SpannableStringBuilder spannable = new SpannableStringBuilder(htmlText);
        Intrinsics.checkNotNull(htmlText);
        // getSpans returns a new array, so setting and removing spans inside the loop does not
        // disturb the iteration.
        URLSpan[] spans = spannable.getSpans(0, htmlText.length(), URLSpan.class);
        Intrinsics.checkNotNullExpressionValue(spans, "urls");
        for (URLSpan url : spans) {
            Intrinsics.checkNotNullExpressionValue(url, "span");
            int start = spannable.getSpanStart(url);
            int end = spannable.getSpanEnd(url);
            int flags = spannable.getSpanFlags(url);
            PolicyUrlSpan urlSpan = new PolicyUrlSpan(this, url);
            spannable.setSpan(urlSpan, start, end, flags);
            spannable.removeSpan(url);
        }
        tvPrivacyPolicy.setText(spannable);
        // LinkMovementMethod routes taps to clickable spans; without it the PolicyUrlSpan links
        // would render but not respond.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Looks up a view by id and caches it
    public View _$_findCachedViewById(int i) {
        // Only found views are cached, so an id with no view is searched again on every call and
        // yields null.
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    // Function to finish activity with slide-to-right animation
    public final void finishWithAnimation() {
        // Calling overridePendingTransition right after finish sets the exit animation for this
        // activity.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public void onBackPressed() {
        // Premium users, or a missing stored ad, go straight to finishWithAnimation. Otherwise the
        // ad is shown at most once, tracked by the repository's shown flag, and the activity
        // finishes from the ad's close callback. When that flag is already set, the method returns
        // without finishing.
        if (!preferencesManager.readPremiumStatus()) {
            Object interstitialAdSplashObj = filesRepository.getInterstitialAdSplash();
            if (interstitialAdSplashObj != null) {
                if (!filesRepository.getInterstitialAdShown()) {
                    filesRepository.setInterstitialAdShown(true);
                    AnalyticsLogger.tag("InterstitialAdShow").log("splash");
                    AnalyticsLogger.tag("Splash_Interstial_Shown").log("ad shown after SubscriptionDialog");
                    Function0 function0 = new Function0() {
                        public final Object invoke() {
                            AnalyticsLogger.tag("Splash_Interstial_Close").log("Splash interstitial ad closed");
                            SubscriptionDialogActivity.this.finishWithAnimation();
                            return Unit.INSTANCE;
                        }
                    };
                    AdmobLoader.showInterstitialAd(this, interstitialAdSplashObj, function0);
                }
                return;
            }
        }
        finishWithAnimation();
    }

    // Handle button clicks
    @Override
    public void onClick(View view) {
        // Only btnExit leads anywhere, to onBackPressed. A null view or any other id returns with
        // no action.
        Integer num = null;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        }
        if (num == null || num.intValue() != R.id.btnSubscribe) {
            if (num == null || num.intValue() != R.id.btnExit) {
                return;
            }
            onBackPressed();
        }
    }

    // Lifecycle method: Cleanup when activity is destroyed
    @Override
    public void onDestroy() {
        // Clearing the slot again on destroy keeps a stored ad from outliving this screen in the
        // repository.
        this.filesRepository.setInterstitialAdSplash(null);
        super.onDestroy();
    }

}
