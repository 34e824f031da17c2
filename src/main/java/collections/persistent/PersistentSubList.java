/*
 * Presents positions fromIndex to toIndex of a PersistentList as a list, translating each index by
 * fromIndex into the source. The range is validated once at construction, which fixes the size at
 * toIndex minus fromIndex.
 */
package collections.persistent;

import implementations.ListImplementation;

import kotlin.collections.AbstractList;

public final class PersistentSubList extends AbstractList implements PersistentList {
    private final PersistentList source;
    private final int fromIndex;
    private final int toIndex;
    private int _size;

    public PersistentSubList(final PersistentList source, final int fromIndex, final int toIndex) {
        this.source = source;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;

        ListImplementation.checkRangeIndexes$runtime(fromIndex, toIndex, source.size());
        this._size = toIndex - fromIndex;
    }

    @Override
    public Object get( int index) {
        // The index is checked against the window size, not the source size, so index 3 in a
        // window of size 3 is rejected even when the source has more elements.
        ListImplementation.checkElementIndex$runtime(index, _size);

        return source.get(fromIndex + index);
    }

    @Override
    public int getSize() {
        return _size;
    }

    @Override
    public PersistentList subList(int fromIndex, int toIndex) {
        ListImplementation.checkRangeIndexes$runtime(fromIndex, toIndex, _size);

        // Offsets compose onto the same source instead of wrapping this window: subList(2,8)
        // followed by subList(1,3) reads source positions 3 and 4.
        return new PersistentSubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex);
    }
}
