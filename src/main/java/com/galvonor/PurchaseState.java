package com.galvonor;

/**
 * Represents whether or not the user owns some product.
 */
public interface PurchaseState {

}
