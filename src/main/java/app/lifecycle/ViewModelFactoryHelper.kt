package app.lifecycle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

object ViewModelFactoryHelper {
    /**
     * The screen's view-model factory; the app has no Hilt view models, so the framework's
     * default factory serves.
     */
    @JvmStatic
    fun createFactory(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory = delegate
}
