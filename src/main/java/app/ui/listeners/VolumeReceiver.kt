package app.ui.listeners

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity

/**
 * Keeps the sound settings' volume bar on the media volume when it changes elsewhere (keys,
 * other apps).
 */
class VolumeReceiver(val activity: SettingSoundActivity, val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "android.media.VOLUME_CHANGED_ACTION") {
            activity.binding.sbVolume.progress = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        }
    }
}
