/*
 * Binds one Sound into the CHOOSE row layout: it sets the icon, paints the row background and
 * attaches click listeners to the row and its image. The background is first set from the item,
 * then always replaced by either the highlight drawable or the plain one, so only the highlight
 * choice is shown.
 */
package app.sound.list

import androidx.recyclerview.widget.RecyclerView
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.databinding.ItemSoundSettingBinding
import model.Sound

class SoundViewHolder(
    val adapter: SoundAdapter,
    val binding: ItemSoundSettingBinding,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: Sound, position: Int) {
        binding.apply {
            constraint.setBackgroundResource(item.backgroundRes)
            imgSound.setImageResource(item.iconRes)
            val selectedPosition = when (adapter.mode) {
                Mode.CHOOSE -> adapter.selectedPosition
                Mode.VIEW -> adapter.selectedPosition
            }
            // The Sound's id, not its position, is compared with the adapter's selectedPosition.
            // For example, selectPosition(3) highlights the item whose id is 3, wherever it sits
            // in the list.
            if (item.id == selectedPosition) {
                constraint.setBackgroundResource(R.drawable.bg_layout_tap)
            } else {
                constraint.setBackgroundResource(R.drawable.bg_item_per_detail)
            }
            // The listeners capture the position given to this bind, and each later bind replaces
            // them.
            constraint.setOnClickListener(
                SoundClickListener(
                    adapter,
                    position,
                    EVENT_SOUND_BACKGROUND
                )
            )
            imgSound.setOnClickListener(
                SoundClickListener(
                    adapter,
                    position,
                    EVENT_SOUND_IMAGE
                )
            )
        }
    }
}
