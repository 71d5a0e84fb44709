package diff

import androidx.recyclerview.widget.DiffUtil
import app.language.ui.LanguageModel

/**
 * Rows with the same language code are the same item; equal models have the same contents.
 */
class LanguageDiffCallback : DiffUtil.ItemCallback<LanguageModel>() {
    override fun areItemsTheSame(oldItem: LanguageModel, newItem: LanguageModel): Boolean =
        oldItem.code == newItem.code

    override fun areContentsTheSame(oldItem: LanguageModel, newItem: LanguageModel): Boolean =
        oldItem == newItem
}
