/*
 * Keeps a saved list of shortcut file paths up to date when a shortcut-added broadcast arrives. On
 * either of the two accepted actions, onReceive reads the stored list and the pending shortcut
 * path from SharedPreferencesManager, appends the path, and writes the list back. The manager is
 * fetched from Koin lazily, on first use inside onReceive.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.broadcast_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.koin.java.KoinJavaComponent;

import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager;

@Keep
public final class ShortcutBroadCastReceiver extends BroadcastReceiver {

    public static final Companion Companion = new Companion(null);

    public static final String kInstalledAction = "general.intent.action.SHORTCUT_ADDED";
    public static final String kInstalledAction2 = "com.android.launcher.action.INSTALL_SHORTCUT";

    /**
     * Nothing is asked of the Koin container until getValue is first called.
     * LazyThreadSafetyMode.NONE means that first call takes no lock.
     */
    private final Lazy sharedPreferencesManager$delegate;

    public ShortcutBroadCastReceiver() {
        Intrinsics.checkNotNull(SharedPreferencesManager.class, "clazz");
        this.sharedPreferencesManager$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> KoinJavaComponent.get(SharedPreferencesManager.class));
    }

    private final SharedPreferencesManager getSharedPreferencesManager() {
        return (SharedPreferencesManager) this.sharedPreferencesManager$delegate.getValue();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Intrinsics.areEqual returns false for a null action, so intents with no action or any
        // other action are ignored.
        if (Intrinsics.areEqual(kInstalledAction, intent.getAction()) || Intrinsics.areEqual(kInstalledAction2, intent.getAction())) {
            ArrayList list = getSharedPreferencesManager().readShortcutsList();
            // A null or empty stored list is replaced by a new list, so the add below always has a
            // list to add to.
            if (list == null || list.size() == 0)
                list = new ArrayList<String>();
            CharSequence sequence = getSharedPreferencesManager().readShortcutFilePath();
            boolean z = false;
            // z is true only for a non-null path of length one or more. Otherwise the list is
            // neither changed nor saved.
            if (sequence != null && sequence.length() > 0) {
                z = true;
            }
            if (z) {
                // The path is appended without checking whether it is already in the list, so each
                // matching broadcast adds another entry.
                list.add(sequence);
                getSharedPreferencesManager().saveShortcutsList(list);
            }

        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
