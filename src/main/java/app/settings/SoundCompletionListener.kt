/*
 * Resets the preview play button when a MediaPlayer finishes on the sound settings screen, and
 * does nothing for the sound list screen.
 */
package app.settings

import android.media.MediaPlayer
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity
import com.galvetro.by.clapfinder.lostphone.ui.sound.SoundActivity
import com.galvetro.by.clapfinder.lostphone.ui.base.BaseActivity

class SoundCompletionListener(
    val owner: BaseActivity<*>,
    val mode: Int
): MediaPlayer.OnCompletionListener {

    override fun onCompletion(player: MediaPlayer) {
        when (mode) {
            // Mode 0 requires a SettingSoundActivity owner, and every other mode casts the owner
            // to SoundActivity. A mismatched owner therefore throws ClassCastException.
            0 -> {
                (owner as SettingSoundActivity).run {
                    binding.imgPlay.setImageResource(R.drawable.ic_play)
                    // playState is set to 2 after the icon has switched back to play.
                    playState = 2
                }
            }
            else -> {
                // The sound list screen does nothing on completion
                owner as SoundActivity
            }
        }
    }
}
