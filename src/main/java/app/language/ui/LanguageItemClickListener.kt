/*
 * Handles taps on a language row or on its check box, and both type values do the same thing. The
 * first tap while pendingReset is set runs pendingCallback once. Each tap then clears every active
 * flag, marks this model active and redraws all rows, because the models change in place and the
 * differ never gets a new list to diff.
 */
package app.language.ui

import android.view.View

class LanguageItemClickListener(
    private val adapter: LanguageAdapter,
    private val holder: LanguageViewHolder,
    private val item: LanguageModel,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                if (adapter.pendingReset) {
                    adapter.pendingCallback?.run()
                    adapter.pendingReset = false
                }
                holder.clearSelections()
                item.active = true
                adapter.notifyDataSetChanged()
            }

            else -> {
                if (adapter.pendingReset) {
                    adapter.pendingCallback?.run()
                    adapter.pendingReset = false
                }
                holder.clearSelections()
                item.active = true
                adapter.notifyDataSetChanged()
            }
        }
    }
}
