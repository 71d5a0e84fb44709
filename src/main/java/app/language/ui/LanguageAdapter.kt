/*
 * Shows LanguageModel rows in a RecyclerView. The list is held by an AsyncListDiffer, which diffs
 * each submitted list off the main thread and forwards the changes to this adapter. Each bound row
 * gets its name, a checked state from the model's active field, a flag image for known codes, and
 * click listeners that move the selection. Selection is kept only in the models' active fields,
 * and getSelectedLanguage reads it back from them.
 */
package app.language.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.callbacks.PendingCallback
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.databinding.ItemLanguageBinding
import diff.LanguageDiffCallback

class LanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The click listeners read both fields: the callback runs on the first row tap, and
     * pendingReset then turns false so it does not run again.
     */
    var pendingReset: Boolean = true
    var pendingCallback: PendingCallback? = null

    val differ = AsyncListDiffer<LanguageModel>(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(LanguageDiffCallback()).build()
    )

    init {
        differ.addListListener(LanguageListListener(this))
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemLanguageBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        )
        return LanguageViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position]
        val languageHolder = holder as LanguageViewHolder
        val binding = languageHolder.binding
        binding.txtName.text = item.name
        binding.ivSelect.isChecked = item.active
        binding.row.setOnClickListener(LanguageItemClickListener(this, languageHolder, item, 0))
        binding.ivSelect.setOnClickListener(LanguageItemClickListener(this, languageHolder, item, 1))
        // For a code with no entry, the Glide load is skipped.
        val flag = when (item.code) {
            "en" -> R.drawable.ic_english_flag
            "de" -> R.drawable.ic_german_flag
            "es" -> R.drawable.ic_span_flag
            "in" -> R.drawable.ic_indo_flag
            "pt" -> R.drawable.ic_por_flag
            "fr" -> R.drawable.ic_lg_french
            "hi" -> R.drawable.ic_hindi_flag
            else -> null
        }
        flag?.let { Glide.with(binding.root.context).load(it).into(binding.icLang) }
    }

    /**
     * Returns the first active item in list order, or null if the list is empty or no item is
     * active.
     */
    fun getSelectedLanguage(): LanguageModel? {
        for (item in differ.currentList) {
            if (item.active) return item
        }
        return null
    }

    fun submitList(newList: ArrayList<LanguageModel>?) {
        differ.submitList(newList)
    }
}
