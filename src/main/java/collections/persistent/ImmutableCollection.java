/*
 * Read-only Collection type, marked with KMappedMarker so Kotlin sees it as non-mutable.
 */
package collections.persistent;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ImmutableCollection extends Collection, KMappedMarker {
}
