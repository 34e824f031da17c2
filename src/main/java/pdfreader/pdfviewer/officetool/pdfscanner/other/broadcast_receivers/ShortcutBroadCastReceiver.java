package pdfreader.pdfviewer.officetool.pdfscanner.other.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import d.l.a.b.i_2;

import f.d_2;
import f.e_2;
import f.s.b.f_2;
import f.s.b.h_2;

import java.util.ArrayList;

import pdfreader.pdfviewer.officetool.pdfscanner.models.SharedPreferencesManager;

@Keep
public final class ShortcutBroadCastReceiver extends BroadcastReceiver {

    public static final Companion Companion = new Companion(null);

    public static final String kInstalledAction = "general.intent.action.SHORTCUT_ADDED";
    public static final String kInstalledAction2 = "com.android.launcher.action.INSTALL_SHORTCUT";

    private final d_2 sharedPreferencesManager$delegate;

    public ShortcutBroadCastReceiver() {
        h_2.g(SharedPreferencesManager.class, "clazz");
        // The preferences manager is resolved lazily on first use, not when the receiver is built.
        this.sharedPreferencesManager$delegate = i_2.N(e_2.NONE, new j.c.e.a(SharedPreferencesManager.class, null, null));
    }

    private final SharedPreferencesManager getSharedPreferencesManager() {
        return (SharedPreferencesManager) this.sharedPreferencesManager$delegate.getValue();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        h_2.f(context, "context");
        h_2.f(intent, "intent");
        // Only the two shortcut-added actions are handled; any other broadcast is ignored without
        // touching preferences.
        if (h_2.a(kInstalledAction, intent.getAction()) || h_2.a(kInstalledAction2, intent.getAction())) {
            ArrayList list = getSharedPreferencesManager().readShortcutsList();
            // An empty or missing stored list is replaced with a fresh list so the add below never
            // hits null.
            if (list == null || list.size() == 0)
                list = new ArrayList<String>();
            CharSequence sequence = getSharedPreferencesManager().readShorcutFilePath();
            boolean z = false;
            // A null or empty stored path adds nothing, so the list is only saved when there is a
            // path to append.
            if (sequence != null && sequence.length() > 0) {
                z = true;
            }
            if (z) {
                // The path is appended even if already present, so repeated broadcasts can store
                // duplicates.
                list.add(sequence);
                getSharedPreferencesManager().saveShortcutsList(list);
            }

        }
    }

    public static final class Companion {
        public Companion(f_2 defaultConstructorMarker) {
        }
    }
}
