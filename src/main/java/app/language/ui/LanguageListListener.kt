package app.language.ui

import androidx.recyclerview.widget.AsyncListDiffer

/**
 * The language list's ListListener: every new list redraws all rows.
 */
class LanguageListListener(val adapter: LanguageAdapter) : AsyncListDiffer.ListListener<LanguageModel> {
    override fun onCurrentListChanged(previousList: List<LanguageModel>, currentList: List<LanguageModel>) {
        adapter.notifyDataSetChanged()
    }
}
