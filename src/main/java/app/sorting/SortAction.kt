/*
 * Declares the closed set of actions sent to the sort sheet's listener, currently only Cancel.
 */
package app.sorting

sealed class SortAction {
    data object Cancel : SortAction()
}
