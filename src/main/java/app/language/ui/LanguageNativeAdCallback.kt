package app.language.ui

import ads.NativeAdCallback
import android.view.LayoutInflater
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.language.LanguageActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.b_2
import databinding.LanguageActivityBinding

/**
 * Puts a loaded native ad into the language screen's ad container. Both type values currently
 * behave the same.
 */
class LanguageNativeAdCallback(
    private val activity: LanguageActivity,
    private val type: Int
) : NativeAdCallback() {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        when (type) {
            0 -> {
                LayoutInflater.from(activity)
                val adView = LayoutInflater.from(activity)
                    .inflate(if (b_2.j().p()) R.layout.layout_native_language else R.layout.ads_native_lang, null) as NativeAdView
                // Clearing first keeps a single ad view in the container when loads repeat.
                activity.getBinding().adContainer.removeAllViews()
                (activity.getViewBinding() as LanguageActivityBinding).adContainer.addView(adView)
                b_2.j().t(nativeAd, adView)
            }

            else -> {
                val adView = LayoutInflater.from(activity)
                    .inflate(if (b_2.j().p()) R.layout.layout_native_language else R.layout.ads_native_lang, null) as NativeAdView
                activity.getBinding().adContainer.removeAllViews()
                (activity.getViewBinding() as LanguageActivityBinding).adContainer.addView(adView)
                b_2.j().t(nativeAd, adView)
            }
        }
    }

    /**
     * On failure the container is emptied so no earlier ad stays on screen.
     */
    override fun onAdFailed() {
        when (type) {
            0 -> activity.getBinding().adContainer.removeAllViews()
            else -> activity.getBinding().adContainer.removeAllViews()
        }
    }
}
