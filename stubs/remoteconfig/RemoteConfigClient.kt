// Stand-in for the remote settings service (not served here): a fetch completes with no server
// values, so the app keeps the defaults it ships; values a test sets are served back.
package remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

class RemoteConfigClient private constructor() {
    /** Runs the settings task at once, on the caller's thread. */
    val executor: Executor = Executor { it.run() }

    /** The settings applied by ConfigCallable kind 5. */
    var settings: RemoteConfigSettings? = null

    private val values = HashMap<String, String>()

    /** The app's defaults are the values it ships in AdConfig, so there is nothing to load. */
    fun loadDefaults() {}

    /** Completes at once; false: no fetched values were activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun hasValue(key: String): Boolean = key in values

    fun getBoolean(key: String): Boolean = values[key]?.toBoolean() ?: false

    fun getLong(key: String): Long = values[key]?.toLongOrNull() ?: 0L

    /** For tests: the value the server would send for key. */
    fun setValue(key: String, value: Any) {
        values[key] = value.toString()
    }

    companion object {
        private val instance = RemoteConfigClient()

        @JvmStatic
        fun getInstance(): RemoteConfigClient = instance
    }
}
