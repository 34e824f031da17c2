/*
 * Four modes a list can be in, from searching to selecting.
 */
package app.model2;

public enum ListingMode {

    SEARCH,

    SEARCH_RESULT,

    LISTING,

    SELECTION
}
