/*
 * Read-only Map that exposes its entries, keys and values through immutable set and collection
 * types.
 */
package collections.persistent;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ImmutableMap extends Map, KMappedMarker {
    ImmutableSet getEntries();

    ImmutableSet getKeys();

    ImmutableCollection getValues();
}
