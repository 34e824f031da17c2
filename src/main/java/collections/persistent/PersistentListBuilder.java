/*
 * Mutable list builder offering build, typed as the general persistent collection, and buildList,
 * which returns a BuiltList.
 */
package collections.persistent;

import java.util.List;

import kotlin.jvm.internal.markers.KMutableList;

public interface PersistentListBuilder extends List, PersistentCollectionBuilder, KMutableList {
    @Override
    MutablePersistentCollection build();

    BuiltList buildList();
}
