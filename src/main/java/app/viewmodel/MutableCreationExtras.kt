/*
 * Copies an existing CreationExtras into a writable one, so keys can be added before a view model
 * is created.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
): CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    override fun <T> get(key: Key<T>): T? {
        // A key that was never put returns null.
        return map[key] as T?
    }

    fun putExtra(key: Key<*>, element: Any?) {
        map.put(key, element)
    }
}
