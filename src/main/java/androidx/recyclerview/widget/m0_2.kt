package androidx.recyclerview.widget

import app.language.ui.LanguageAdapter
import app.language.ui.LanguageModel

/**
 * The language list's ListListener: every new list redraws all rows.
 */
class m0_2(val adapter: LanguageAdapter) : AsyncListDiffer.ListListener<LanguageModel> {
    override fun onCurrentListChanged(previousList: List<LanguageModel>, currentList: List<LanguageModel>) {
        adapter.notifyDataSetChanged()
    }
}
