package ads

import android.content.Intent
import com.galvetro.by.clapfinder.lostphone.ui.instructions.InstructionsActivity
import com.galvetro.by.clapfinder.lostphone.ui.successfully.SuccessfullyActivity
import com.nlbn.ads.callback.AdCallback

/**
 * After the interstitial of the success screen (kind 3), opens the instructions.
 */
class InterstitialCallback(val activity: SuccessfullyActivity, val kind: Int) : AdCallback() {
    override fun onNextAction() {
        activity.startActivity(Intent(activity, InstructionsActivity::class.java))
    }
}
