package collections.persistent;

import java.util.List;

import markers.MappedMarker;

public interface PersistentList extends List, ImmutableCollection, MappedMarker {
    @Override
    default PersistentList subList(int fromIndex, int toIndex) {
        return new PersistentSubList(this, fromIndex, toIndex);
    }
}
