// Stand-in for the remote settings service's settings and their builder (not served here).
package remoteconfig

/** RemoteConfigSettings() is the builder, RemoteConfigSettings(builder) the settings built from it. */
class RemoteConfigSettings() {
    var minimumFetchIntervalSeconds: Long = 0L

    constructor(builder: RemoteConfigSettings) : this() {
        minimumFetchIntervalSeconds = builder.minimumFetchIntervalSeconds
    }

    /** Sets the minimum fetch interval, in seconds. */
    fun setMinimumFetchIntervalInSeconds(minimumFetchIntervalSeconds: Long): RemoteConfigSettings {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds
        return this
    }
}
