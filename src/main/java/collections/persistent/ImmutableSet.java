/*
 * Read-only Set that also counts as an ImmutableCollection.
 */
package collections.persistent;

import java.util.Set;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ImmutableSet extends Set, ImmutableCollection, KMappedMarker {
}
