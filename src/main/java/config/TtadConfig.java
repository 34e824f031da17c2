/*
 * Holds process-wide static settings: the application context and cache directory set by init, an
 * initialized flag, a debug flag, a config version starting at 1, and a lazily built network
 * client. init must run before getCacheDir can derive a default directory.
 */
package config;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.gfp.px.wyj;

import java.io.File;
import java.util.concurrent.TimeUnit;

public abstract class TtadConfig {

	private static Context appContext;

	private static wyj configClient;

	private static boolean initialized;

	public static boolean debugMode = false;

	private static String cacheDirPath;
	private static int configVersion=1;

	public static String getCacheDir() {
		// When init supplied a null or empty path, getCacheDir falls back to a "ttad_dir" folder
		// under the app files directory and creates it if absent. Any throwable, such as one from
		// a missing context, is swallowed and the unset path is returned.
		if (TextUtils.isEmpty(cacheDirPath)) {
			try {
				File cacheDir = new File(getAppContext().getFilesDir(), "ttad_dir");
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
				cacheDirPath = cacheDir.getAbsolutePath();
			} catch (Throwable ignored) {
			}
		}
		return cacheDirPath;
	}

	public static int getConfigVersion() {
		return configVersion;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static wyj getConfigClient() {
		if (configClient == null) {
			// The client is built on first use with a "v_config" name and three 10000 ms settings,
			// unless setConfigClient has already supplied one.
			configClient = new wyj.px("v_config")
					.px(10000L, TimeUnit.MILLISECONDS)
					.gfp(10000L, TimeUnit.MILLISECONDS)
					.txu(10000L, TimeUnit.MILLISECONDS)
					.px();
		}
		return configClient;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void init(Context context, String cacheDir) {
		appContext = context;
		cacheDirPath = cacheDir;
	}

	public static void setInitialized(boolean isInitialized) {
		initialized = isInitialized;
	}

	public static void setConfigClient(wyj client) {
		configClient = client;
	}

	public static void setConfigVersion(int version) {
		configVersion = version;
	}
}
