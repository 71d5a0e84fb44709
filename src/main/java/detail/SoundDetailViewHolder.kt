package detail

import androidx.recyclerview.widget.RecyclerView
import app.sound.list.SoundAdapter
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.databinding.ItemSoundDetailBinding
import listener.OnSoundClickListener
import model.Sound

/**
 * A row of the VIEW-mode sound list: picture, background and name; a tap hands the sound to the
 * adapter's OnSoundClickListener.
 */
class SoundDetailViewHolder(
    val adapter: SoundAdapter,
    val binding: ItemSoundDetailBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(position: Int, item: Sound) {
        binding.imgSound.setImageResource(item.iconRes)
        // selectedPosition holds a sound id, as in SoundViewHolder.
        binding.layoutSound.setBackgroundResource(
            if (item.id == adapter.selectedPosition) R.drawable.bg_layout_tap else item.backgroundRes
        )
        binding.tvName.text = item.title
        binding.root.setOnClickListener {
            (adapter.listener as OnSoundClickListener).onSoundSelected(item)
        }
    }
}
