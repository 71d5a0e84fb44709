package core

object Constants {
    /** The remote settings' minimum fetch interval, in seconds. */
    const val MINIMUM_FETCH_INTERVAL_SECONDS = 3600L
}
