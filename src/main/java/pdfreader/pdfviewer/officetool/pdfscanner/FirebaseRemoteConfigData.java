/*
 * Sets up Firebase Remote Config. init fetches the shared instance, stores it, applies a one-hour
 * minimum fetch interval and registers a JSON default for the settings key, then returns the
 * stored config. getRemoteConfig fails until init or setRemoteConfig has run, so one of them must
 * be called first.
 */
package pdfreader.pdfviewer.officetool.pdfscanner;

import androidx.annotation.Keep;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class FirebaseRemoteConfigData {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * In seconds: a fetch made within an hour of the last successful one is served from cached
     * values.
     */
    private static final long FETCH_INTERVAL_TIME = 3600;
    public FirebaseRemoteConfig remoteConfig;

    public final FirebaseRemoteConfig init() {
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        setRemoteConfig(instance);
        FirebaseRemoteConfigSettings build = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(FETCH_INTERVAL_TIME).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder()\n            .s…IME)\n            .build()");
        // Neither setConfigSettingsAsync nor setDefaultsAsync is awaited, so init returns before
        // either setting is guaranteed to be applied.
        getRemoteConfig().setConfigSettingsAsync(build);
        FirebaseRemoteConfig config = getRemoteConfig();
        // The default is a RemoteAdSettings with every field at its default value, serialized to
        // JSON under a single key.
        Map map = Collections.singletonMap("pdf_reader_settings_release", new Gson().toJson(new RemoteAdSettings()));
        Intrinsics.checkNotNullExpressionValue(map, "singletonMap(pair.first, pair.second)");
        config.setDefaultsAsync(map);
        return getRemoteConfig();
    }

    public final FirebaseRemoteConfig getRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = this.remoteConfig;
        if (firebaseRemoteConfig != null) {
            return firebaseRemoteConfig;
        }
        // An unset field throws UninitializedPropertyAccessException naming remoteConfig; the
        // throw null that follows is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
        throw null;
    }

    public final void setRemoteConfig(FirebaseRemoteConfig firebaseRemoteConfig) {
        // Null is rejected before the field is touched, so a stored config is never null.
        Intrinsics.checkNotNullParameter(firebaseRemoteConfig, "<set-?>");
        this.remoteConfig = firebaseRemoteConfig;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
