/*
 * Read-only list whose default subList returns a PersistentSubList over this list, so the result
 * is still a PersistentList.
 */
package collections.persistent;

import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface PersistentList extends List, ImmutableCollection, KMappedMarker {
    @Override
    default PersistentList subList(int fromIndex, int toIndex) {
        return new PersistentSubList(this, fromIndex, toIndex);
    }
}
