/*
 * Iterates a one-element list whose cursor is 0 before the element and 1 after it; next and
 * previous move the cursor after the inherited checks and both return the same stored element.
 */
package collections.iterator;

public final class SingleElementIterator extends AbstractListIterator {
    public static final int $stable = 8;
    private final Object element;

    public SingleElementIterator(final Object element, int index) {
        super(index, 1);
        this.element = element;
    }

    @Override
    public Object next() {
        this.checkHasNext$runtime();
        this.setIndex(this.getIndex() + 1);
        return this.element;
    }

    @Override
    public Object previous() {
        this.checkHasPrevious$runtime();
        this.setIndex(this.getIndex() - 1);
        return this.element;
    }
}
