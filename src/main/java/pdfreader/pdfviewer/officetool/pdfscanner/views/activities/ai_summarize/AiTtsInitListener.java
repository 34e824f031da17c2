/*
 * TextToSpeech init listener shared by two screens: it passes the init status to onTtsInit on
 * AiAssistantActivity or ChatAiActivity, chosen by the selector.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import android.speech.tts.TextToSpeech;

import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity;

public final class AiTtsInitListener implements TextToSpeech.OnInitListener {
    public final BaseActivity host;
    public final int switching_field;

    @Override
    public final void onInit(int i) {
        // host is cast in each branch, so the selector must match the activity type: 0 needs an
        // AiAssistantActivity and any other value a ChatAiActivity, otherwise a ClassCastException
        // is thrown.
        switch (switching_field) {
            case 0:
                AiAssistantActivity.onTtsInit((AiAssistantActivity) host, i);
                return;
            default:
                ChatAiActivity.onTtsInit((ChatAiActivity) host, i);
                return;
        }
    }

    public AiTtsInitListener(BaseActivity baseActivity, int i) {
        this.switching_field = i;
        this.host = baseActivity;
    }
}
