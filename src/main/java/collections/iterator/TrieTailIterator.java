/*
 * Iterates a vector split into a trie holding the first rootSize elements and a tail array holding
 * the rest. A nested TrieIterator serves positions below rootSize and the tail serves the others,
 * while the outer index counts across both.
 */
package collections.iterator;

import kotlin.ranges.RangesKt;

public final class TrieTailIterator extends AbstractListIterator {
    public static final int $stable = 8;
    private final Object [] tail;

    private final TrieIterator trieIterator;

    public TrieTailIterator(final Object [] root, final Object [] tail, int index, int size, int rootShift) {
        super(index, size);
        this.tail = tail;
        int rootSize = VectorUtils.rootSize(size);

        // Cap the trie iterator's start index at the size of the root
        int trieIteratorIndex = RangesKt.coerceAtMost(index, rootSize);
        // For example, with rootSize 32 and index 35, the trie iterator starts at 32, its end, so
        // the first next reads tail[3].
        this.trieIterator = new TrieIterator(root, trieIteratorIndex, rootSize, rootShift);
    }


    @Override
    public Object next() {
        this.checkHasNext$runtime();
        if (this.trieIterator.hasNext()) {
            this.setIndex(this.getIndex() + 1);
            return this.trieIterator.next();
        } else {
            int index = this.getIndex();
            this.setIndex(index + 1);
            // The trie iterator's cursor stays parked at its end while the outer index moves
            // through the tail, so a tail offset is the index minus the trie size.
            return this.tail[index - this.trieIterator.getSize()];
        }
    }

    @Override
    public Object previous() {
        this.checkHasPrevious$runtime();
        // The test is strictly greater. At index 33 with trie size 32 the element is tail[0]; at
        // index 32 the parked trie iterator steps back and returns element 31.
        if (this.getIndex() > this.trieIterator.getSize()) {
            this.setIndex(this.getIndex() - 1);
            return this.tail[this.getIndex() - this.trieIterator.getSize()];
        } else {
            this.setIndex(this.getIndex() - 1);
            return this.trieIterator.previous();
        }
    }
}
