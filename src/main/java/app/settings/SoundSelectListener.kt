package app.settings

import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity
import model.Sound

/**
 * A sound picked in the sound settings' list becomes the screen's sound.
 */
class SoundSelectListener(val activity: SettingSoundActivity, val kind: Int) : (Sound) -> Unit {
    override fun invoke(sound: Sound) {
        activity.sound = sound
        activity.binding.tvTitle.text = sound.title
        activity.adapter.selectPosition(sound.id)
    }
}
