/*
 * Five actions a search screen can raise, including managing recent searches.
 */
package app.model2;

public enum SearchAction {

    OPEN_FILE,

    SHOW_LISTING_SHEET,

    UPDATE_SELECTION,

    ADD_RECENT_SEARCH,

    REMOVE_RECENT_SEARCH
}
