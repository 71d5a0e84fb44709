package app.lifecycle

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

object ViewModelFactoryHelper {
    /** The screen's view-model factory, as Hilt builds it around the framework's default one. */
    @JvmStatic
    fun createFactory(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(activity, delegate)
}
