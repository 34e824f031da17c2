/*
 * Being an object, both flags last for the whole process and start false again only after it
 * restarts.
 */
package adstate

/**
 * Process-wide ad and navigation state the file tabs share: whether a tab ad has already been
 * shown, and whether the bottom navigation is currently hidden by scrolling.
 */
object AdShownFlag {
    var shown: Boolean = false
    var isBottomNavHidden: Boolean = false
}
