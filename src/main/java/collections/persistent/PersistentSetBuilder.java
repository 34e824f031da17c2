package collections.persistent;

import java.util.Set;

import markers.MutableSetMarker;

public interface PersistentSetBuilder extends Set, PersistentCollectionBuilder, MutableSetMarker {
    @Override
    MutablePersistentCollection build();

    /**
     * Set-typed counterpart of build(), returning a BuiltSet.
     */
    BuiltSet buildSet();
}
