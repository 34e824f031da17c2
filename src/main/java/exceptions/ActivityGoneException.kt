package exceptions

/**
 * Thrown by a screen launcher asked for its Intent after the activity it holds weakly was
 * collected.
 */
class ActivityGoneException : IllegalStateException("The launching activity is gone")
