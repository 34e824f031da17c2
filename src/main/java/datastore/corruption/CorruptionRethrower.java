/*
 * Lets DataStore corruption propagate as a read failure instead of recovering with replacement
 * data.
 */
package datastore.corruption;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;

/**
 * Throws the handled CorruptionException.
 */
public final class CorruptionRethrower implements CorruptionHandler {
    /**
     * Because the method always throws, this handler never resumes the continuation and never
     * produces a value.
     */
    @Override
    public Object handleCorruption(final CorruptionException ex, final Continuation<Object> continuation) throws CorruptionException {
        throw ex;
    }
}
