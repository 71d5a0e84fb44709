/*
 * Receives the sound that a row tap picked; SoundDetailViewHolder calls it.
 */
package listener

import model.Sound

interface OnSoundClickListener {
    fun onSoundSelected(sound: Sound)
}
