/*
 * Completes the navigation that SettingSoundClickListener deferred while an interstitial ad was
 * showing. Action 0 opens the success screen with the chosen sound, and any other action finishes
 * the settings activity. Positive and negative clicks behave the same way.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import app.callbacks.DialogCallback
import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity
import com.galvetro.by.clapfinder.lostphone.ui.successfully.SuccessfullyActivity

class SettingSoundDialogCallback(
    val activity: SettingSoundActivity,
    val action: Int
): DialogCallback() {

    override fun onPositiveClick() {
        when (action) {
            0 -> {
                Intent(activity, SuccessfullyActivity::class.java)
                    .run {
                        var bundle = Bundle()
                        // The sound is read from the activity when the click arrives, not when the
                        // callback was created.
                        bundle.putSerializable("sound", activity.sound)
                        putExtras(bundle)
                        activity.startActivity(this)
                    }
            }
            else -> activity.finish()
        }
    }

    override fun onNegativeClick() {
        when (action) {
            0 -> {
                Intent(activity, SuccessfullyActivity::class.java)
                    .run {
                        var bundle = Bundle()
                        bundle.putSerializable("sound", activity.sound)
                        putExtras(bundle)
                        activity.startActivity(this)
                    }
            }
            else -> activity.finish()
        }
    }

    /**
     * Dismissal alone causes no navigation; only a positive or negative click moves on.
     */
    override fun onDismiss() {
    }
}
