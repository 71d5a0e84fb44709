package app.galvetro.successfully

import ads.InterstitialCallback
import android.content.Intent
import android.view.View
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.instructions.InstructionsActivity
import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity
import com.galvetro.by.clapfinder.lostphone.ui.successfully.SuccessfullyActivity
import com.nlbn.ads.util.b_2
import com.nlbn.ads.util.j_2
import config.AdConfig

/**
 * action picks the behaviour: 0 closes, 1 and 2 go home and close, any other value opens
 * instructions and keeps this screen open.
 */
class SuccessfullyClickListener(@JvmField val activity: SuccessfullyActivity, @JvmField val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }

            1 -> {
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                activity.finish()
            }

            2 -> {
                SettingSoundActivity.isActive = true
                activity.preferenceHelper.markSettingDone()
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                activity.finish()
            }

            else -> {
                // If either check fails, instructions open directly, without an ad.
                if (j_2.g(activity).d() && AdConfig.interGuideEnabled) {
                    if (b_2.j().p()) {
                        // This branch starts no activity itself; what follows is left to
                        // InterstitialCallback.
                        b_2.j().q(
                            activity,
                            activity.getString(R.string.inter_guide),
                            InterstitialCallback(activity, 3)
                        )
                    } else {
                        activity.startActivity(Intent(activity, InstructionsActivity::class.java))
                    }
                } else {
                    activity.startActivity(Intent(activity, InstructionsActivity::class.java))
                }
            }
        }
    }
}
