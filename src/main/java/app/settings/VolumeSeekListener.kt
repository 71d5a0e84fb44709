package app.settings

import android.media.AudioManager
import android.widget.SeekBar
import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity

/**
 * Moving the volume bar sets the media volume; progress is the volume step.
 */
class VolumeSeekListener(val activity: SettingSoundActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
