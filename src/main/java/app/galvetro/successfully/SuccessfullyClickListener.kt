/*
 * Routes a click on a SuccessfullyActivity view by the action number fixed at construction. Action
 * 0 closes the screen, 1 opens HomeActivity and closes, and 2 does the same after marking sound
 * setup done. Any other value leads to InstructionsActivity, with an interstitial shown first when
 * consent, config and the ad manager all allow it.
 */
package app.galvetro.successfully

import ads.InterstitialCallback
import android.content.Intent
import android.view.View
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.instructions.InstructionsActivity
import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity
import com.galvetro.by.clapfinder.lostphone.ui.successfully.SuccessfullyActivity
import com.nlbn.ads.util.AdManager
import com.nlbn.ads.util.AdConsentManager
import app.config.AdConfig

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
                // The setting is recorded twice: in SettingSoundActivity's static flag and in the
                // stored preferences.
                SettingSoundActivity.isActive = true
                activity.preferenceHelper.markSettingDone()
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                activity.finish()
            }

            else -> {
                // If either consent or the interGuideEnabled flag fails, instructions open
                // directly with no ad.
                if (AdConsentManager.getInstance(activity).canRequestAds() && AdConfig.interGuideEnabled) {
                    if (AdManager.getInstance().isAdsEnabled()) {
                        // This branch starts no activity itself; what follows the ad is left to
                        // InterstitialCallback with code 3.
                        AdManager.getInstance().showInterstitial(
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
