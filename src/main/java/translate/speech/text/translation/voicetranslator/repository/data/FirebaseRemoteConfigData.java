/*
 * Sets up the shared Firebase Remote Config instance and keeps it in a field that stands in for a
 * Kotlin lateinit property. init must run, or setRemoteConfig must be called, before
 * getRemoteConfig. Otherwise the getter throws UninitializedPropertyAccessException.
 */
package translate.speech.text.translation.voicetranslator.repository.data;

import androidx.annotation.Keep;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class FirebaseRemoteConfigData {

    public FirebaseRemoteConfig remoteConfig;

    public final FirebaseRemoteConfig init() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(firebaseRemoteConfig, "FirebaseRemoteConfig.getInstance()");
        this.remoteConfig = firebaseRemoteConfig;
        // Settings are built before the instance is configured. The minimum fetch interval here is
        // 3 seconds.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3L).build();

        // The field was just assigned and checked for null above, so these uninitialized branches
        // do not run from init.
        FirebaseRemoteConfig remoteConfig = this.remoteConfig;
        if (remoteConfig != null) {
            remoteConfig.setConfigSettingsAsync(settings);
            FirebaseRemoteConfig remoteConfig2 = this.remoteConfig;
            if (remoteConfig2 != null) {

                // The default for key pdf_viewer_config is the JSON form of a new
                // RemoteAdSettings. Readers of that key get this JSON until a fetched value is
                // activated.
                Map<String, Object> singletonMap = Collections.singletonMap("pdf_viewer_config",
                        new Gson().toJson(new RemoteAdSettings()));
                Intrinsics.checkExpressionValueIsNotNull(singletonMap, "java.util.Collections.si\u2026(pair.first, pair.second)");

                // The returned task is not awaited, so the defaults and settings may still be
                // pending when init returns.
                remoteConfig2.setDefaultsAsync(singletonMap);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
            throw null;
        }


        FirebaseRemoteConfig remoteConfig3 = this.remoteConfig;
        if (remoteConfig3 != null) {
            return remoteConfig3;
        }
        Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
        throw null;
    }

    /**
     * Throws if neither init nor setRemoteConfig has run yet.
     */
    public final FirebaseRemoteConfig getRemoteConfig() {
        FirebaseRemoteConfig remoteConfig3 = this.remoteConfig;

        if (remoteConfig3 != null) {
            return remoteConfig3;
        }
        Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
        throw null;
    }

    public final void setRemoteConfig(FirebaseRemoteConfig remoteConfig) {
        Intrinsics.checkParameterIsNotNull(remoteConfig, "<set-?>");
        this.remoteConfig = remoteConfig;
    }
}
