package collections.persistent;

import java.util.Map;

import markers.MappedMarker;

/**
 * Read-only map whose entry, key and value views are themselves immutable.
 */
public interface ImmutableMap extends Map, MappedMarker {
    ImmutableSet getEntries();

    ImmutableSet getKeys();

    ImmutableCollection getValues();
}
