package org.koin.core.component;

import org.koin.mp.KoinPlatformTools;

/**
 * Returns the Koin instance of the default context; the component itself is not used.
 *
 * @see KoinComponent
 */
public abstract class KoinAccess {

    /**
     * The argument is ignored; every component gets the same default-context Koin.
     */
    public static org.koin.core.Koin getKoin(KoinComponent koinComponent) {
        return KoinPlatformTools.INSTANCE.defaultContext().get();
    }
}
