/*
 * Singleton PurchaseState for an empty purchase list. Equality depends only on type, so any two
 * EmptyPurchaseState objects compare equal.
 */
package com.galvonor;

/** State for an empty purchase list. */
public final class EmptyPurchaseState implements PurchaseState {
    public static final EmptyPurchaseState INSTANCE = new EmptyPurchaseState();

    private EmptyPurchaseState() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof EmptyPurchaseState))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Constant value, consistent with type-based equals.
        return -1328042681;
    }

    @Override
    public String toString() {
        return "Empty";
    }
}
