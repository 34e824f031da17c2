package app.koin;

import app.callback.ActivityCallback;
import app.error.AuthException;
import app.module.KoinModule;

import java.util.List;

/**
 * Holds the Koin context: starts and stops Koin and loads or unloads modules.
 * Koin is started through {@link KoinRegistry#startKoin(ActivityCallback)}.
 */
public interface KoinRegistry {
	/**
	 * Koin is started only through startKoin; these load and unload calls act on the context that
	 * startKoin set up.
	 */
	void loadKoinModules(KoinModule module);

	void loadKoinModules(List<KoinModule> modules);

	void unloadKoinModules(KoinModule module);

	void unloadKoinModules(List<KoinModule> modules);

	org.koin.core.KoinApplication startKoin(ActivityCallback appDeclaration) throws AuthException;

	/**
	 * Overload that starts Koin from an already built application object instead of a declaration
	 * callback.
	 */
	org.koin.core.KoinApplication startKoin(
		org.koin.core.KoinApplication koinApplication
	) throws AuthException;

	org.koin.core.Koin get();

	org.koin.core.Koin getOrNull();

	void stopKoin();
}
