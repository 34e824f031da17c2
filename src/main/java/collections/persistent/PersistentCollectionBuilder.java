/*
 * Mutable collection that build turns back into a MutablePersistentCollection, pairing with
 * MutablePersistentCollection.builder.
 */
package collections.persistent;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMutableCollection;

public interface PersistentCollectionBuilder extends Collection, KMutableCollection {
    MutablePersistentCollection build();
}
