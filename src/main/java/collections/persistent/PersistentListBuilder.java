package collections.persistent;

import java.util.List;

import markers.MutableListMarker;

public interface PersistentListBuilder extends List, PersistentCollectionBuilder, MutableListMarker {
    @Override
    MutablePersistentCollection build();

    /**
     * List-typed counterpart of build(), returning a BuiltList.
     */
    BuiltList buildList();
}
