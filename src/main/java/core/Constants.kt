package core

object Constants {
    /** The remote settings' minimum fetch interval, in seconds. */
    const val index = 3600L
}
