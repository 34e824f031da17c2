package collections.persistent;

import java.util.Map;

import markers.MutableMapMarker;

public interface PersistentMapBuilder extends Map, MutableMapMarker {
    /**
     * Turns the accumulated entries back into a persistent map.
     */
    PersistentMap build();
}
