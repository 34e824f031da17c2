package collections.persistent;

import java.util.Collection;

import markers.MutableCollectionMarker;

public interface PersistentCollectionBuilder extends Collection, MutableCollectionMarker {
    /**
     * Produces a persistent collection from the builder's current contents.
     */
    MutablePersistentCollection build();
}
