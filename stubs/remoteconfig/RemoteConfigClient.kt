// Stand-in for the remote settings service (not served here): a fetch completes with no server
// values, so the app keeps the defaults it ships.
package remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

class RemoteConfigClient private constructor() {
    /** Runs the settings task at once, on the caller's thread. */
    val executor: Executor = Executor { it.run() }

    /** The settings applied by ConfigCallable kind 5. */
    var settings: RemoteConfigSettings? = null

    /** The app's defaults are the values it ships in AdConfig, so there is nothing to load. */
    fun loadDefaults() {}

    /** Completes at once; false: no fetched values were activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /** No server sends values here, so no key has one. */
    fun hasValue(key: String): Boolean = false

    fun getBoolean(key: String): Boolean = false

    fun getLong(key: String): Long = 0L

    companion object {
        private val instance = RemoteConfigClient()

        @JvmStatic
        fun getInstance(): RemoteConfigClient = instance
    }
}
