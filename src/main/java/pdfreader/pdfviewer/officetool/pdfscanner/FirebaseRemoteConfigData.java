package pdfreader.pdfviewer.officetool.pdfscanner;

import androidx.annotation.Keep;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import d.e.e.i_2;

import f.s.b.f_2;
import f.s.b.h_2;

import java.util.Collections;
import java.util.Map;

@Keep
public final class FirebaseRemoteConfigData {
    public static final Companion Companion = new Companion((f_2) null);
    /**
     * In seconds: 3600 means fetched values are reused for at least an hour.
     */
    private static final long FETCH_INTERVAL_TIME = 3600;
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Must be called before getRemoteConfig, which throws while remoteConfig is still unset.
     */
    public final FirebaseRemoteConfig init() {
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        h_2.e(instance, "getInstance()");
        setRemoteConfig(instance);
        FirebaseRemoteConfigSettings build = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(FETCH_INTERVAL_TIME).build();
        h_2.e(build, "Builder()\n            .s…IME)\n            .build()");
        // Settings and defaults are applied asynchronously; the instance is returned before either
        // has finished.
        getRemoteConfig().setConfigSettingsAsync(build);
        FirebaseRemoteConfig config = getRemoteConfig();
        // The default is a RemoteAdSettings with every field null except one set to -1, serialized
        // to JSON under a single key.
        Map map = Collections.singletonMap("pdf_reader_settings_release", new i_2().g(new RemoteAdSettings(null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, -1, null)));
        h_2.e(map, "singletonMap(pair.first, pair.second)");
        config.setDefaultsAsync(map);
        return getRemoteConfig();
    }

    public final FirebaseRemoteConfig getRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = this.remoteConfig;
        if (firebaseRemoteConfig != null) {
            return firebaseRemoteConfig;
        }
        // Throws because remoteConfig was read before init or setRemoteConfig assigned it.
        h_2.l("remoteConfig");
        throw null;
    }

    public final void setRemoteConfig(FirebaseRemoteConfig firebaseRemoteConfig) {
        h_2.f(firebaseRemoteConfig, "<set-?>");
        this.remoteConfig = firebaseRemoteConfig;
    }

    public static final class Companion {
        public Companion(f_2 marker) {
        }
    }
}
