/*
 * Mutable set builder offering build, typed as the general persistent collection, and buildSet,
 * which returns a BuiltSet.
 */
package collections.persistent;

import java.util.Set;

import kotlin.jvm.internal.markers.KMutableSet;

public interface PersistentSetBuilder extends Set, PersistentCollectionBuilder, KMutableSet {
    @Override
    MutablePersistentCollection build();

    BuiltSet buildSet();
}
