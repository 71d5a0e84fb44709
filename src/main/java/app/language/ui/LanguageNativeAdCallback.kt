/*
 * Places a loaded native ad in the language screen's frAds container, replacing anything already
 * there, and empties the container when clearAds is called. Which layout is inflated depends on
 * whether AdManager reports ads as enabled. Both type values take the same steps.
 */
package app.language.ui

import ads.NativeAdCallback
import android.view.LayoutInflater
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.language.LanguageActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdManager

class LanguageNativeAdCallback(
    private val activity: LanguageActivity,
    private val type: Int
) : NativeAdCallback() {

    override fun showNativeAd(nativeAd: NativeAd) {
        when (type) {
            0 -> {
                // The layout is inflated with no parent, and the cast throws if its root is not a
                // NativeAdView.
                val adView = LayoutInflater.from(activity)
                    .inflate(if (AdManager.getInstance().isAdsEnabled()) R.layout.layout_native_language else R.layout.ads_native_lang, null) as NativeAdView
                activity.binding.frAds.removeAllViews()
                activity.binding.frAds.addView(adView)
                // The ad's assets are filled in only after the view is attached to frAds.
                AdManager.getInstance().populateNativeAdView(nativeAd, adView)
            }

            else -> {
                val adView = LayoutInflater.from(activity)
                    .inflate(if (AdManager.getInstance().isAdsEnabled()) R.layout.layout_native_language else R.layout.ads_native_lang, null) as NativeAdView
                activity.binding.frAds.removeAllViews()
                activity.binding.frAds.addView(adView)
                AdManager.getInstance().populateNativeAdView(nativeAd, adView)
            }
        }
    }

    override fun clearAds() {
        when (type) {
            0 -> activity.binding.frAds.removeAllViews()
            else -> activity.binding.frAds.removeAllViews()
        }
    }
}
