/*
 * Abstracts anything that can launch an IntentSender for a result, taking the same request code,
 * fill-in intent, flags and options arguments as Android's startIntentSenderForResult.
 */
package app.intent;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IntentSenderStarter {
    void startIntentSenderForResult(@NonNull IntentSender intentSender, int requestCode, @Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, @Nullable Bundle options) throws IntentSender.SendIntentException;
}
