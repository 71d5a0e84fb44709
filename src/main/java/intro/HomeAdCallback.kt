package intro

import ads.NativeAdCallback
import android.content.Context
import app.config.AdConfig
import com.galvetro.by.clapfinder.lostphone.ui.intro.IntroActivity
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Loads home's native ad ahead of time: a loaded ad is kept for home; a failure leaves nothing to
 * do.
 */
class HomeAdCallback(val activity: IntroActivity, val context: Context) : NativeAdCallback() {
    override fun showNativeAd(nativeAd: NativeAd) {
        AdConfig.nativeHome = nativeAd
    }
}
