/*
 * Walks a plain array as a bidirectional list iterator over its first size slots, with the cursor
 * kept in the inherited index. The array reference is stored as given, so later changes to it show
 * through.
 */
package collections.iterator;

import java.util.NoSuchElementException;

public final class ArrayListIterator extends AbstractListIterator {
 public static final int $stable = 8;
    private final Object [] buffer;

    public ArrayListIterator(final Object [] buffer, int index, int size) {
        super(index, size);
        this.buffer = buffer;
    }


    /**
     * next reads the slot at the cursor and then advances, while previous steps back first and
     * then reads. So next followed by previous returns the same element: at index 2, next gives
     * buffer[2] and leaves the cursor at 3, and previous then gives buffer[2] again.
     */
    @Override
    public Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            int index = this.getIndex();
            this.setIndex(index + 1);
            return this.buffer[index];
        }
    }

    @Override
    public Object previous() {
        if (!this.hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            this.setIndex(this.getIndex() - 1);
            return this.buffer[this.getIndex()];
        }
    }
}
