/*
 * Lets one class stand in for many single-argument listeners of the chat screen. Each instance
 * fixes a kind number and a ChatAiActivity when it is built. invoke casts its argument to the type
 * the chosen handler takes and calls that static ChatAiActivity method. The handler's return value
 * is passed back unchanged as the callback's result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import callbacks.ActivityCallback;

// Routes a one-argument callback to the ChatAiActivity handler selected by kind.
public final class ChatAiCallbackDispatcher implements ActivityCallback {
    /**
     * Selects the handler and is fixed at construction, so one instance always calls the same
     * method; for example, kind 14 always reaches onSendClickEvent.
     */
    public final int kind;
    /**
     * Passed as the first argument to every handler in the switch, so each handler acts on this
     * activity.
     */
    public final ChatAiActivity activity;

    public ChatAiCallbackDispatcher(ChatAiActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        // The cast in each case must match what the caller supplies: a View, Boolean, Map,
        // DisplayAd or String. A non-null argument of the wrong type throws ClassCastException
        // before the handler runs.
        switch (kind) {
            case 0: return ChatAiActivity.showPopUpMenu2(activity, (android.view.View) arg);
            case 1: return ChatAiActivity.updateLayout2(activity, (Boolean) arg);
            case 2: return ChatAiActivity.onFeedbackAnswersReceived(activity, (java.util.Map) arg);
            case 3: return ChatAiActivity.updateLayoutToggleAction(activity, (Boolean) arg);
            case 4: return ChatAiActivity.onRegenerateResponseClick(activity, (android.view.View) arg);
            case 5: return ChatAiActivity.regenerateResponseCallback(activity, (Boolean) arg);
            case 6: return ChatAiActivity.onShowPopUpMenuClick(activity, (android.view.View) arg);
            case 7: return ChatAiActivity.onInternetChecked(activity, (Boolean) arg);
            case 8: return ChatAiActivity.updateLayoutViewClickEightyFive(activity, (android.view.View) arg);
            case 9: return ChatAiActivity.updateLayoutViewClick(activity, (android.view.View) arg);
            case 10: return ChatAiActivity.bindListenerClickTen(activity, (android.view.View) arg);
            case 11: return ChatAiActivity.onUpdateLayoutTap(activity, (android.view.View) arg);
            case 12: return ChatAiActivity.onUpdateLayoutClick(activity, (android.view.View) arg);
            case 13: return ChatAiActivity.updateLayoutSwitchSixtyThree(activity, (Boolean) arg);
            case 14: return ChatAiActivity.onSendClickEvent(activity, (android.view.View) arg);
            case 15: return ChatAiActivity.bindListenerClickEleven(activity, (android.view.View) arg);
            case 16: return ChatAiActivity.onFeedbackClickEvent(activity, (android.view.View) arg);
            case 17: return ChatAiActivity.bindListenerClickFourteen(activity, (android.view.View) arg);
            case 18: return ChatAiActivity.bindListeners2(activity, (android.view.View) arg);
            case 19: return ChatAiActivity.bindListenerClickSixteen(activity, (android.view.View) arg);
            case 20: return ChatAiActivity.bindListenerClickSeventeen(activity, (android.view.View) arg);
            case 21: return ChatAiActivity.bindListenerClickEighteen(activity, (android.view.View) arg);
            case 22: return ChatAiActivity.bindListenerSwitchNineteen(activity, (Boolean) arg);
            case 23: return ChatAiActivity.updateLayoutSwitchFiftyNine(activity, (Boolean) arg);
            case 24: return ChatAiActivity.onLoadAdsResult(activity, (ads.DisplayAd) arg);
            case 25: return ChatAiActivity.onProBottomSheetResult(activity, (Boolean) arg);
            case 26: return ChatAiActivity.bindListenerSwitchThirteen(activity, (Boolean) arg);
            case 27: return ChatAiActivity.BottomSheetCallback.TextHandler.onBottomSheetCallback2(activity, (String) arg);
            // Catches kind 28 and every value outside 0 to 27, so a negative or too-large kind
            // still lands here and its argument is cast to String.
            default: return ChatAiActivity.BottomSheetCallback.TextHandler.NestedTextHandler.onBottomSheetCallbackNested(activity, (String) arg);
        }
    }
}
