package collections.persistent;

import java.util.Collection;

import markers.MappedMarker;

/**
 * Marker contract for collections exposed as read-only; declares no methods of its own.
 */
public interface ImmutableCollection extends Collection, MappedMarker {
}
