/*
 * Feeds a RecyclerView a list of Sound items in one of two modes, fixed by the constructor used:
 * the OnSoundClickListener constructor sets VIEW, and the lambda constructor sets CHOOSE. The mode
 * then decides which binding onCreateViewHolder inflates and which holder type onBindViewHolder
 * casts to, so the two stay in step for every row. The listener and sounds fields are public so
 * holders and click listeners reach them through the adapter. selectPosition records one
 * highlighted value and redraws every row.
 */
package app.sound.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvetro.by.clapfinder.lostphone.databinding.ItemSoundDetailBinding
import com.galvetro.by.clapfinder.lostphone.databinding.ItemSoundSettingBinding
import detail.SoundDetailViewHolder
import listener.OnSoundClickListener
import model.Sound

// Selects the item layout and the kind of listener the adapter holds.
enum class Mode {
    CHOOSE,
    VIEW,
}

class SoundAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    var mode = Mode.VIEW

    // A (Sound) -> Unit in CHOOSE mode, an OnSoundClickListener in VIEW mode.
    var listener: Any? = null

    constructor(
        sounds: ArrayList<Sound>,
        listener: OnSoundClickListener,
    ) : super() {
        this.listener = listener
        mode = Mode.VIEW
        this.sounds = sounds
        selectedPosition = -1
    }

    @JvmOverloads
    constructor(
        sounds: ArrayList<Sound>,
        listener: ((Sound) -> Unit)? = null,
    ) : super() {
        this.listener = listener
        mode = Mode.CHOOSE
        this.sounds = sounds
        selectedPosition = -1
    }

    val sounds: ArrayList<Sound>
    var selectedPosition: Int

    /**
     * Both modes store the value and rebind every row through notifyDataSetChanged, so the
     * previously highlighted row is redrawn too.
     */
    fun selectPosition(position: Int) {
        when (mode) {
            Mode.CHOOSE -> {
                selectedPosition = position
                notifyDataSetChanged()
            }
            Mode.VIEW -> {
                selectedPosition = position
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return when (mode) {
            Mode.CHOOSE -> sounds.size
            Mode.VIEW -> sounds.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            Mode.CHOOSE -> (holder as SoundViewHolder).bind(sounds[position], position)
            Mode.VIEW -> (holder as SoundDetailViewHolder).bind(position = position, sounds[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (mode) {
            Mode.CHOOSE -> {
                val binding = ItemSoundSettingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SoundViewHolder(this, binding)
            }
            Mode.VIEW -> {
                val binding = ItemSoundDetailBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SoundDetailViewHolder(this, binding)
            }
        }
    }
}
