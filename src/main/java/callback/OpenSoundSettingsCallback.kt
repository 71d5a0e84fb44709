package callback

import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.nlbn.ads.callback.AdCallback
import model.Sound

/** After the item interstitial, opens the chosen sound's settings. */
class OpenSoundSettingsCallback(val activity: HomeActivity, val sound: Sound) : AdCallback() {
    override fun onNextAction() {
        activity.openSoundSettings(sound)
    }
}
