/*
 * Supplies native ad callbacks for PermissionActivity, and frNativeAds is the only view either
 * callback touches. clearAds empties it. showNativeAd inflates a NativeAdView, replaces the
 * container's content with it and then hands both to AdManager to bind the ad. The two methods
 * share no state besides that container, so they can run in either order.
 */
package app.permission

import android.view.LayoutInflater
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdManager
import com.galvetro.by.clapfinder.lostphone.databinding.ActivityPermissionBinding
import ads.NativeAdCallback

/**
 * Renders a loaded native ad into the activity's frNativeAds. Every kind,
 * including unlisted ones, takes the same path.
 */
class PermissionNativeAdShower(val activity: PermissionActivity, val kind: Int) : NativeAdCallback() {
    override fun clearAds() {
        when (kind) {
            // All branches empty the same container, so any kind clears it.
            0 -> activity.binding.frNativeAds.removeAllViews()
            1 -> activity.binding.frNativeAds.removeAllViews()
            2 -> activity.binding.frNativeAds.removeAllViews()
            else -> activity.binding.frNativeAds.removeAllViews()
        }
    }

    /**
     * Each call builds a fresh view from the layout instead of reusing an earlier one.
     */
    override fun showNativeAd(nativeAd: NativeAd) {
        when (kind) {
            0 -> {
                // The layout depends on AdManager.getInstance().isAdsEnabled(): ads_native_small_media_no_bor when it returns
                // true, ads_native_small_media otherwise.
                val adView = if (AdManager.getInstance().isAdsEnabled()) {
                    // The cast requires the layout's root element to be a NativeAdView; otherwise
                    // it throws ClassCastException. Passing null as the parent means the root's
                    // own layout attributes are not applied at inflation.
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media_no_bor, null) as NativeAdView
                } else {
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media, null) as NativeAdView
                }
                // Clearing first keeps exactly one ad view in the container, so a second ad
                // replaces the first instead of stacking under it.
                activity.binding.frNativeAds.removeAllViews()
                activity.binding.frNativeAds.addView(adView)
                // Binding happens after the view is attached, so the ad assets are filled into the
                // view that is on screen.
                AdManager.getInstance().populateNativeAdView(nativeAd, adView)
            }
            1 -> {

                val adView = if (AdManager.getInstance().isAdsEnabled()) {
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media_no_bor, null) as NativeAdView
                } else {
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media, null) as NativeAdView
                }
                activity.binding.frNativeAds.removeAllViews()
                activity.binding.frNativeAds.addView(adView)
                AdManager.getInstance().populateNativeAdView(nativeAd, adView)
            }

            2 -> {
                val adView = if (AdManager.getInstance().isAdsEnabled()) {
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media_no_bor, null) as NativeAdView
                } else {
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media, null) as NativeAdView
                }
                activity.binding.frNativeAds.removeAllViews()
                activity.binding.frNativeAds.addView(adView)
                AdManager.getInstance().populateNativeAdView(nativeAd, adView)
            }
            else -> {
                // Unlisted kinds, such as negative values, use this branch with the same layout
                // choice.
                val adView = if (AdManager.getInstance().isAdsEnabled()) {
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media_no_bor, null) as NativeAdView
                } else {
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media, null) as NativeAdView
                }
                activity.binding.frNativeAds.removeAllViews()
                activity.binding.frNativeAds.addView(adView)
                AdManager.getInstance().populateNativeAdView(nativeAd, adView)
            }
        }
    }
}
