package app.permission

import android.view.LayoutInflater
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.b_2
import databinding.AdContainerBinding
import ads.NativeAdCallback

/**
 * Renders a loaded native ad into the activity's adContainer. Every activityContainer value,
 * including unlisted ones, takes the same path.
 */
class PermissionNativeAdShower(val activity: PermissionActivity, val activityContainer: Int) : NativeAdCallback() {
    override fun clearAdContainer() {
        when (activityContainer) {
            // All branches empty the same container, so any activityContainer value clears it.
            0 -> PermissionActivity.bindingOf(activity).adContainer.removeAllViews()
            1 -> PermissionActivity.bindingOf(activity).adContainer.removeAllViews()
            2 -> PermissionActivity.bindingOf(activity).adContainer.removeAllViews()
            else -> PermissionActivity.bindingOf(activity).adContainer.removeAllViews()
        }
    }

    override fun showNativeAd(nativeAd: NativeAd) {
        when (activityContainer) {
            0 -> {
                // The layout depends on b_2.j().p(): ads_native_small_media_no_bor when it returns
                // true, ads_native_small_media otherwise.
                val adView = if (b_2.j().p()) {
                    // Inflated with a null parent, so the root's layout params are dropped and the
                    // view stays detached until addView.
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media_no_bor, null) as NativeAdView
                } else {
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media, null) as NativeAdView
                }
                // Old children go first, so the container holds one ad view and a repeated call
                // replaces rather than stacks.
                PermissionActivity.bindingOf(activity).adContainer.removeAllViews()
                (activity.binding() as AdContainerBinding).adContainer.addView(adView)
                // The ad is bound only after its view is in the container.
                b_2.j().t(nativeAd, adView)
            }
            1 -> {

                val adView = if (b_2.j().p()) {
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media_no_bor, null) as NativeAdView
                } else {
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media, null) as NativeAdView
                }
                PermissionActivity.bindingOf(activity).adContainer.removeAllViews()
                (activity.binding() as AdContainerBinding).adContainer.addView(adView)
                b_2.j().t(nativeAd, adView)
            }

            2 -> {
                val adView = if (b_2.j().p()) {
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media_no_bor, null) as NativeAdView
                } else {
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media, null) as NativeAdView
                }
                PermissionActivity.bindingOf(activity).adContainer.removeAllViews()
                (activity.binding() as AdContainerBinding).adContainer.addView(adView)
                b_2.j().t(nativeAd, adView)
            }
            else -> {
                val adView = if (b_2.j().p()) {
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media_no_bor, null) as NativeAdView
                } else {
                    LayoutInflater.from(activity).inflate(R.layout.ads_native_small_media, null) as NativeAdView
                }
                PermissionActivity.bindingOf(activity).adContainer.removeAllViews()
                (activity.binding() as AdContainerBinding).adContainer.addView(adView)
                b_2.j().t(nativeAd, adView)
            }
        }
    }
}
