// Stand-in for the ad network's manager (the ad SDK is not served here): ads are on, but no ad
// ever fills. A native request reports failure, an interstitial goes straight on to the next step,
// a banner stays empty.
package com.nlbn.ads.util

import ads.NativeAdCallback
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.callback.AdCallback
import com.nlbn.ads.config.BannerConfig

class AdManager private constructor() {
    /** The ad's loading dialog, while one shows. */
    var dialog: Dialog? = null

    fun isAdsEnabled(): Boolean = true

    fun loadNativeAd(context: Context, callback: NativeAdCallback, adUnitId: String) {
        callback.clearAds()
    }

    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {}

    fun isInterstitialLoaded(): Boolean = false

    fun showInterstitial(context: Context, adUnitId: String, callback: AdCallback) {
        callback.onNextAction()
    }

    fun loadBanner(activity: Activity, container: ViewGroup?, shimmer: ViewGroup?, config: BannerConfig) {
        shimmer?.removeAllViews()
    }

    fun hasPendingAd(): Boolean = false

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = instance
    }
}
