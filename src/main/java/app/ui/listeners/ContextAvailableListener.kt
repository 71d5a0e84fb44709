package app.ui.listeners

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.callbacks.ActivityInjectionBase

/**
 * Injects the screen's members as soon as its context is available, before onCreate's body runs.
 * id tells the screens apart (switchId + 1).
 */
class ContextAvailableListener(val activity: ActivityInjectionBase<*>, val id: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        activity.injectActivity()
    }
}
