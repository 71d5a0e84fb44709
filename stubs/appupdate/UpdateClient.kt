// Stand-in for the store's in-app update service (not served here): every check reports no
// update available.
package appupdate

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import install.InstallStateListener

class UpdateClient(val context: Context) {
    val listeners = Listeners()

    fun getAppUpdateInfo(): Task<AppUpdateInfo> = Tasks.forResult(AppUpdateInfo(1, 0))

    fun requestUpdateInfo(): Task<AppUpdateInfo> = getAppUpdateInfo()

    fun registerListener(listener: InstallStateListener) {
        listeners.register(listener)
    }

    /** The install listeners; none is ever told anything, as nothing installs. */
    class Listeners {
        private val registered = HashSet<InstallStateListener>()

        fun register(listener: InstallStateListener) {
            registered.add(listener)
        }

        fun unregister(listener: InstallStateListener) {
            registered.remove(listener)
        }
    }
}
