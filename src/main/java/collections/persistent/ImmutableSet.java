package collections.persistent;

import java.util.Set;

import markers.MappedMarker;

/**
 * Set flavour of ImmutableCollection; adds no methods beyond the combined contracts.
 */
public interface ImmutableSet extends Set, ImmutableCollection, MappedMarker {
}
