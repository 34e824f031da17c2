/*
 * Persistent collection whose changes each return a MutablePersistentCollection result rather than
 * void or a flag. builder gives a mutable PersistentCollectionBuilder, and its build converts
 * back. removeAll takes a UnaryFunction predicate, while the other bulk operations take
 * collections.
 */
package collections.persistent;

import java.util.Collection;

import functions.UnaryFunction;

public interface MutablePersistentCollection extends ImmutableCollection {
    MutablePersistentCollection adding( Object element);

    MutablePersistentCollection addingAll(Collection<Object> elements);

    MutablePersistentCollection removing( Object element);

    MutablePersistentCollection removeAll(UnaryFunction predicate);

    MutablePersistentCollection removingAll(Collection<Object> elements);

    MutablePersistentCollection retainingAll(Collection<Object> elements);

    MutablePersistentCollection cleared();

    PersistentCollectionBuilder builder();
}
