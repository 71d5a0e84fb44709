/*
 * Holds a row's binding and clears the active flag on every model in the adapter's current list,
 * not only on this row's model.
 */
package app.language.ui

import androidx.recyclerview.widget.RecyclerView
import com.galvetro.by.clapfinder.lostphone.databinding.ItemLanguageBinding

class LanguageViewHolder(
    private val adapter: LanguageAdapter,
    val binding: ItemLanguageBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun clearSelections() {
        for (item in adapter.differ.currentList) {
            item.active = false
        }
    }
}
