package intro

import ads.NativeAdCallback
import android.view.LayoutInflater
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.intro.IntroActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdManager

/**
 * Shows the native ad of an intro page in the intro's ad frame. Either outcome ends the pending
 * request, so the next page change may load again.
 */
class IntroAdCallback(val activity: IntroActivity, val position: Int) : NativeAdCallback() {
    override fun showNativeAd(nativeAd: NativeAd) {
        activity.adLoading = false
        val adView = LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media, null) as NativeAdView
        // Cleared first so a new page's ad replaces the previous one.
        activity.binding.frNativeAds.removeAllViews()
        activity.binding.frNativeAds.addView(adView)
        AdManager.getInstance().populateNativeAdView(nativeAd, adView)
    }

    override fun clearAds() {
        activity.adLoading = false
        activity.binding.frNativeAds.removeAllViews()
    }
}
