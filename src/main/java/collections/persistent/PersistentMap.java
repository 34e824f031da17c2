/*
 * Map whose put, putAllOf, remove, removeEntry (matching key and value) and cleared each return a
 * PersistentMap result. builder yields a PersistentMapBuilder, and that builder's build returns a
 * PersistentMap.
 */
package collections.persistent;

import java.util.Map;

public interface PersistentMap extends ImmutableMap {
    PersistentMap put( Object key,  Object value);

    PersistentMap putAllOf(Map<Object, Object> map);

    PersistentMap remove( Object key);

    PersistentMap removeEntry( Object key,  Object value);

    PersistentMap cleared();

    @Override
    ImmutableSet getKeys();

    @Override
    ImmutableSet getEntries();

    @Override
    ImmutableCollection getValues();

    PersistentMapBuilder builder();
}
