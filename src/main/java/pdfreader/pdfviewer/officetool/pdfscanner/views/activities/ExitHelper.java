/*
 * Ends the app's visible task through a short-lived activity. Companion.start launches ExitHelper
 * carrying a finishApp extra. onCreate immediately calls either finishAffinity or
 * finishAndRemoveTask, which drops the task from recents. onDestroy then prints a log line.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class ExitHelper extends AppCompatActivity {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * mask follows Kotlin's default-argument pattern: start(companion, ctx, true, 0) sends
         * true, while start(companion, ctx, true, 2) sends false.
         */
        public static void start(Companion companion, Context context, boolean finishApp, int mask) {
            // bit 2 of the mask means finishApp was not given and defaults to false
            boolean shouldFinishApp = (mask & 2) != 0 ? false : finishApp;
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, (Class<?>) ExitHelper.class);
            intent.addFlags(344031232);
            intent.putExtra("finishApp", shouldFinishApp);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // A missing intent or missing extra reads as false, so finishAndRemoveTask is the default
        // path.
        boolean finishApp = intent != null ? intent.getBooleanExtra("finishApp", false) : false;
        if (finishApp) {
            finishAffinity();
        } else {
            finishAndRemoveTask();
        }
    }

    @Override
    public void onDestroy() {
        System.out.println((Object) "EXIT_LOGS:  exitActivity destroyed");
        super.onDestroy();
    }
}
