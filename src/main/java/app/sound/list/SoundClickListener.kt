/*
 * Click handler made per row in the CHOOSE layout. It fetches the Sound at its captured position
 * from the adapter's list and passes it to the adapter's listener, cast to (Sound) -> Unit. Either
 * event type does the same, and nothing happens when the listener is null.
 */
package app.sound.list

import android.view.View
import model.Sound

// Click sources of an item in the CHOOSE layout.
const val EVENT_SOUND_BACKGROUND = 0
const val EVENT_SOUND_IMAGE = 1

class SoundClickListener(
    val adapter: SoundAdapter,
    val position: Int,
    val eventType: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (eventType) {
            EVENT_SOUND_BACKGROUND -> {
                (adapter.listener as ((Sound) -> Unit)?)?.invoke(adapter.sounds[position])
            }
            else -> {
                (adapter.listener as ((Sound) -> Unit)?)?.invoke(adapter.sounds[position])
            }
        }
    }
}
