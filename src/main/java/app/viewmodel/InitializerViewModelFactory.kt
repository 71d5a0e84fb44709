/*
 * Creates view models from per-class initializer functions and supports only the creation path
 * that receives CreationExtras. create finds the initializer registered for the requested class
 * and runs it with those extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    vararg initializers: ViewModelInitializer
): ViewModelProvider.Factory {
    val initializers: Array<out ViewModelInitializer>

    init {
        this.initializers = initializers
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This overload always throws, so the factory works only through callers that pass
        // CreationExtras.
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        var viewModel: ViewModel? = null
        // The last initializer registered for the class wins
        this.initializers.forEach {
            if (it.viewModelClass == modelClass) {
                // A result that is not a ViewModel becomes null. That null leads to the
                // missing-initializer error below.
                viewModel = it.initializer(extras) as? ViewModel
            }
        }
        if (viewModel == null) {
            throw IllegalArgumentException(
                "No initializer set for given class ${modelClass.name}"
            )
        } else {
            // Because of type erasure, this cast to T is unchecked at runtime.
            return viewModel as T
        }
    }
}
