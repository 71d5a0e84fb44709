package app.sound

import android.view.View
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.sound.SoundActivity

/**
 * kind 0 is Skip (home without saving), any other value Done (saves the picked sound, then home).
 */
class SoundClickListener(val activity: SoundActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.startActivity(HomeActivity.newIntent(activity))
            else -> {
                // Stored as the sound settings' Apply does: the detection sound and the chosen one.
                activity.selectedSound?.let {
                    activity.preferenceHelper.sharedPreferences.edit().putInt("sound_id", it.id).apply()
                    activity.preferenceHelper.setSoundId(it.id)
                }
                activity.startActivity(HomeActivity.newIntent(activity))
            }
        }
    }
}
