package translate.speech.text.translation.voicetranslator.repository.data;

import android.util.Log;

import androidx.annotation.Keep;

import e.f.b.b.e.a.al;
import e.f.c.c;
import e.f.c.q.a;
import e.f.c.q.f_2;
import e.f.c.q.g_2;
import e.f.c.q.l_2;
import e.f.c.q.o_2;
import e.f.d.j_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class FirebaseRemoteConfigData {

    public g_2 remoteConfig;

    /**
     * Builds the remote config instance, applies fetch settings and registers in-app defaults,
     * then returns the instance.
     */
    public final g_2 init() {
        c firebaseApp = c.b();
        firebaseApp.a();
        g_2 firebaseRemoteConfig = firebaseApp.d_4.a(o_2.class).c();
        l.r.b.g_2.d(firebaseRemoteConfig, "FirebaseRemoteConfig.getInstance()");
        this.remoteConfig = firebaseRemoteConfig;
        l_2.b settingsBuilder = new l_2.b();
        // Settings are built before the instance is configured. The fetch timeout here is 3.
        settingsBuilder.a = false;
        settingsBuilder.c = 3L;
        l_2 settings = new l_2(settingsBuilder, null);

        g_2 remoteConfig = this.remoteConfig;
        if (remoteConfig != null) {
            // Settings are applied asynchronously on the config's executor.
            al.m(remoteConfig.b, new f_2(remoteConfig, settings));
            g_2 remoteConfig2 = this.remoteConfig;
            if (remoteConfig2 != null) {

                // Defaults hold one key whose value is a RemoteAdSettings with all fields left at
                // their default values, serialized to JSON. This lets reads succeed before any
                // fetch completes.
                Map<String, Object> singletonMap = Collections.singletonMap("pdf_viewer_config",
                        new j_2().f(new RemoteAdSettings(null, null,
                                null, null, null, null, null, null,
                                null, null, null, null, null, 8191, null)));
                l.r.b.g_2.d(singletonMap, "java.util.Collections.si\u2026(pair.first, pair.second)");

                HashMap hashMap = new HashMap();
                // Remote config defaults must be strings, so byte arrays are decoded and every
                // other value uses toString.
                for (Map.Entry entry : singletonMap.entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof byte[]) {
                        hashMap.put(entry.getKey(), new String((byte[]) value));
                    } else {
                        hashMap.put(entry.getKey(), value.toString());
                    }
                }
                try {
                    e.f.c.q.q.f_2.b defaultsBuilder = e.f.c.q.q.f_2.b();
                    defaultsBuilder.a = new JSONObject(hashMap);
                    e.f.c.q.q.f_2 defaults = defaultsBuilder.a();
                    // Defaults are written to the defaults store asynchronously. Failures are not
                    // reported back here.
                    remoteConfig2.e_4.e(defaults).l(a.a);
                } catch (JSONException exception) {
                    // If the defaults cannot be turned into JSON, the error is only logged and no
                    // defaults are set, but the instance is still returned.
                    Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", exception);
                    al.r0(null);
                }
            } else {
                // These branches throw when the field is unset. They cannot be reached here
                // because the field was just assigned.
                l.r.b.g_2.l("remoteConfig");
                throw null;
            }
        } else {
            l.r.b.g_2.l("remoteConfig");
            throw null;
        }


        g_2 remoteConfig3 = this.remoteConfig;
        if (remoteConfig3 != null) {
            return remoteConfig3;
        }
        l.r.b.g_2.l("remoteConfig");
        throw null;
    }

    /**
     * Throws if init has not been called yet.
     */
    public final g_2 getRemoteConfig() {
        g_2 remoteConfig3 = this.remoteConfig;

        if (remoteConfig3 != null) {
            return remoteConfig3;
        }
        l.r.b.g_2.l("remoteConfig");
        throw null;
    }

    public final void setRemoteConfig(g_2 remoteConfig) {
        l.r.b.g_2.e(remoteConfig, "<set-?>");
        this.remoteConfig = remoteConfig;
    }
}
