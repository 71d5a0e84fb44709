// Stand-in for the remote settings service's settings and their builder (not served here).
package androidx.emoji2.text

/** x_2() is the builder, x_2(builder) the settings built from it. */
class x_2() {
    var minimumFetchIntervalSeconds: Long = 0L

    constructor(builder: x_2) : this() {
        minimumFetchIntervalSeconds = builder.minimumFetchIntervalSeconds
    }

    /** Sets the minimum fetch interval, in seconds. */
    fun a(minimumFetchIntervalSeconds: Long): x_2 {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds
        return this
    }
}
