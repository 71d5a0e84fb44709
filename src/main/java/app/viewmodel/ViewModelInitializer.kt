/*
 * Pairs a view model class with the function the factory calls to create it.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras
import app.common.EmptyInitializer

class ViewModelInitializer(
    clazz: Class<*>
) {
    val viewModelClass: Class<*> = clazz
    val initializer: (CreationExtras) -> Any? = EmptyInitializer.INSTANCE
}
