/*
 * Mutable map that build turns into a PersistentMap, the counterpart of PersistentMap.builder.
 */
package collections.persistent;

import java.util.Map;

import kotlin.jvm.internal.markers.KMutableMap;

public interface PersistentMapBuilder extends Map, KMutableMap {
    PersistentMap build();
}
