/*
 * Handles clicks on MainActivity's controls, with the behaviour chosen by action. Actions 0 to 2
 * open the setting, instructions and sound screens, 3 and 4 toggle vibration and flash light, and
 * any other value toggles activation. Each toggle flips the activity's flag, saves it, refreshes
 * its view and, for 3 and 4, passes the value to detectService when one is present.
 */
package app.callbacks

import android.view.View
import com.galvetro.by.clapfinder.lostphone.MainActivity
import com.galvetro.by.clapfinder.lostphone.ui.instructions.InstructionsActivity
import com.galvetro.by.clapfinder.lostphone.ui.setting.SettingActivity
import com.galvetro.by.clapfinder.lostphone.ui.sound.SoundActivity

class MainClickListener(
    val activity: MainActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.startActivity(SettingActivity.getIntent(activity))
            }

            1 -> {
                activity.startActivity(InstructionsActivity.getIntent(activity, true))
            }

            2 -> {
                activity.startActivity(SoundActivity.newIntent(activity))
            }

            3 -> {
                // The flag is flipped first, so the saved preference, the view and the service all
                // receive the new value.
                activity.vibrationOn = !activity.vibrationOn
                activity.preferenceHelper.sharedPreferences.edit().putBoolean("vibration", activity.vibrationOn).apply()
                activity.updateVibrationView(activity.vibrationOn)

                // detectService may be null; in that case only the preference and the view change.
                activity.detectService?.vibrationEnabled = activity.vibrationOn
            }

            4 -> {
                activity.flashLightOn = !activity.flashLightOn
                activity.preferenceHelper.sharedPreferences.edit().putBoolean("flash_light", activity.flashLightOn).apply()
                activity.updateFlashLightView(activity.flashLightOn)

                activity.detectService?.flashLightEnabled = activity.flashLightOn
            }

            else -> {
                activity.activated = !activity.activated
                activity.preferenceHelper.setActivated(activity.activated)
                // refreshServiceState runs after setActivated, so it sees the new activated value.
                // updateSoundView then receives both the sound and the new state.
                activity.refreshServiceState()
                activity.updateActivateView(activity.activated)

                activity.updateSoundView(activity.sound, activity.activated)
            }
        }
    }
}
