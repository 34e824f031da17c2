/*
 * Sends single-argument callbacks of the AI assistant screen to thirty static handlers on
 * AiAssistantActivity, so one class serves as click listener, state observer, ad callback and text
 * receiver. Each instance keeps its activity and selector for life. invoke casts the incoming
 * object to the type the chosen handler takes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import android.view.View;

import ads.DisplayAd;

import callbacks.ActivityCallback;

import java.util.Map;

public final class AiAssistantArgDelegate implements ActivityCallback {
    /**
     * Fixed at construction. Values 0 to 28 each pick one handler, and any other value picks the
     * fallback text handler.
     */
    public final int switching_field;
    public final AiAssistantActivity activity;

    @Override
    public final Object invoke(Object obj) {
        // Argument types by selector: 0, 1, 11, 12, 16, 17, 18, 20 and 21 unbox a Boolean and
        // throw on null; 19 takes a Map, 24 a DisplayAd, 28 and the default a String; every other
        // value takes a View. A wrong type throws ClassCastException.
        switch (switching_field) {
            case 0:
                return AiAssistantActivity.onPremiumStatusChanged(activity, ((Boolean) obj).booleanValue());
            case 1:
                return AiAssistantActivity.onSpeakStateChanged(activity, ((Boolean) obj).booleanValue());
            case 2:
                // Unlike the other Boolean cases, this one stays boxed, so a null value is passed
                // on instead of failing on unboxing.
                return AiAssistantActivity.checkInternetCallback(activity, (Boolean) obj);
            case 3:
                return AiAssistantActivity.onBackClick(activity, (View) obj);
            case 4:
                return AiAssistantActivity.onPremiumClick(activity, (View) obj);
            case 5:
                return AiAssistantActivity.onSendClick(activity, (View) obj);
            case 6:
                return AiAssistantActivity.forwardBindListeners(activity, (View) obj);
            case 7:
                return AiAssistantActivity.onMicClick(activity, (View) obj);
            case 8:
                return AiAssistantActivity.onStopClick(activity, (View) obj);
            case 9:
                return AiAssistantActivity.onClearClick(activity, (View) obj);
            case 10:
                return AiAssistantActivity.onBindListenersClick(activity, (View) obj);
            case 11:
                return AiAssistantActivity.onKeyboardVisibilityChanged(activity, ((Boolean) obj).booleanValue());
            case 12:
                return AiAssistantActivity.onResponseLoadingChanged(activity, ((Boolean) obj).booleanValue());
            case 13:
                return AiAssistantActivity.onSummarizeClick(activity, (View) obj);
            case 14:
                return AiAssistantActivity.onRetryClick(activity, (View) obj);
            case 15:
                return AiAssistantActivity.forwardShowPopUpMenu(activity, (View) obj);
            case 16:
                return AiAssistantActivity.onFeedbackSubmitted(activity, ((Boolean) obj).booleanValue());
            case 17:
                return AiAssistantActivity.onRewardAdResult(activity, ((Boolean) obj).booleanValue());
            case 18:
                return AiAssistantActivity.onDialogResult(activity, ((Boolean) obj).booleanValue());
            case 19:
                // Raw Map cast: only the fact that obj is a Map is checked here, not its key or
                // value types.
                return AiAssistantActivity.openFeedBackSheetCallback(activity, (Map) obj);
            case 20:
                return AiAssistantActivity.forwardUpdateLayout(activity, ((Boolean) obj).booleanValue());
            case 21:
                return AiAssistantActivity.onAdClosed(activity, ((Boolean) obj).booleanValue());
            case 22:
                return AiAssistantActivity.onScrollDownClick(activity, (View) obj);
            case 23:
                return AiAssistantActivity.onMenuClick(activity, (View) obj);
            case 24:
                return AiAssistantActivity.onNativeAdLoaded(activity, (DisplayAd) obj);
            case 25:
                return AiAssistantActivity.onNewChatClick(activity, (View) obj);
            case 26:
                return AiAssistantActivity.onUpgradeClick(activity, (View) obj);
            case 27:
                return AiAssistantActivity.onCloseClick(activity, (View) obj);
            case 28:
                // Both text handlers take the same String; which one runs depends only on whether
                // the selector is 28 or any other value outside 0 to 28.
                return AiAssistantActivity.SummaryFlow.ResultCollector.onText(activity, (String) obj);
            default:
                return AiAssistantActivity.SummaryFlow.ResultCollector.Fallback.onText(activity, (String) obj);
        }
    }

    public AiAssistantArgDelegate(AiAssistantActivity aiAssistantActivity, int i) {
        this.switching_field = i;
        this.activity = aiAssistantActivity;
    }
}
