/*
 * Handles taps on the permission screen's rows, chosen by type. Type 0 sets a flag and opens
 * SoundActivity, 1 asks for the camera, 2 asks for the microphone, and any other value asks for
 * notifications. Each permission branch also refreshes the frNativeAds container. When its
 * AdConfig switch, ad consent and the ad manager all allow ads, it shows a shimmer placeholder and
 * starts a native ad load. Otherwise it empties the container. Request codes come from the
 * activity, so its result handling must use the same fields.
 */
package app.permission

import android.Manifest
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import com.facebook.shimmer.ShimmerFrameLayout
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionActivity
import com.galvetro.by.clapfinder.lostphone.ui.sound.SoundActivity
import com.nlbn.ads.util.AdManager
import com.nlbn.ads.util.AdConsentManager
import com.galvetro.by.clapfinder.lostphone.databinding.ActivityPermissionBinding
import app.config.AdConfig

/**
 * PermissionRowClickListener - Handles clicks on the permission screen.
 */
class PermissionRowClickListener(
    @JvmField val activity: PermissionActivity,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // Type 0 requests no permission and leaves frNativeAds as it is.
            0 -> {
                activity.preferenceHelper.setFlag("CHECK_OPEN_PERMISSION")
                activity.startActivity(SoundActivity.newIntent(activity))
            }
            1 -> {
                // requestPermissions returns before the user answers. The ad load below therefore
                // starts while the system dialog is still showing.
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.CAMERA),
                    activity.cameraRequestCode
                )
                // All three checks must pass. For example, with consent granted but isAdsEnabled
                // false, the container is cleared and no ad loads.
                if (AdConfig.cameraNativeEnabled &&
                    AdConsentManager.getInstance(activity).canRequestAds() &&
                    AdManager.getInstance().isAdsEnabled()) {
                    // Inflated without a parent, so addView gives it the container's default
                    // layout params.
                    val shimmerView = LayoutInflater.from(activity)
                        .inflate(R.layout.ads_shimmer_native_small_media, null) as ShimmerFrameLayout
                    // Clearing first stops a previous ad or placeholder from stacking under the
                    // new one.
                    activity.binding.frNativeAds.removeAllViews()
                    activity.binding.frNativeAds.addView(shimmerView)
                    // The int given to PermissionNativeAdShower differs by branch: 1 for camera, 2
                    // for microphone and 3 for notification. Each branch also uses its own ad unit
                    // string.
                    AdManager.getInstance().loadNativeAd(
                        activity,
                        PermissionNativeAdShower(activity, 1),
                        activity.getString(R.string.native_permission_camera)
                    )
                } else {
                    activity.binding.frNativeAds.removeAllViews()
                }
            }
            2 -> {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    activity.audioRequestCode
                )
                if (AdConfig.audioNativeEnabled &&
                    AdConsentManager.getInstance(activity).canRequestAds() &&
                    AdManager.getInstance().isAdsEnabled()) {
                    val shimmerView = LayoutInflater.from(activity)
                        .inflate(R.layout.ads_shimmer_native_small_media, null) as ShimmerFrameLayout
                    activity.binding.frNativeAds.removeAllViews()
                    activity.binding.frNativeAds.addView(shimmerView)
                    AdManager.getInstance().loadNativeAd(
                        activity,
                        PermissionNativeAdShower(activity, 2),
                        activity.getString(R.string.native_permission_micro)
                    )
                } else {
                    activity.binding.frNativeAds.removeAllViews()
                }
            }
            else -> {
                // S_V2 is API 32, and POST_NOTIFICATIONS is a runtime permission only from API 33.
                // On older devices no request is made, but the ad block below still runs.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        activity.notificationRequestCode
                    )
                }
                if (AdConfig.notificationNativeEnabled &&
                    AdConsentManager.getInstance(activity).canRequestAds() &&
                    AdManager.getInstance().isAdsEnabled()) {
                    val shimmerView = LayoutInflater.from(activity)
                        .inflate(R.layout.ads_shimmer_native_small_media, null) as ShimmerFrameLayout
                    activity.binding.frNativeAds.removeAllViews()
                    activity.binding.frNativeAds.addView(shimmerView)
                    AdManager.getInstance().loadNativeAd(
                        activity,
                        PermissionNativeAdShower(activity, 3),
                        activity.getString(R.string.native_permission_notification)
                    )
                } else {
                    activity.binding.frNativeAds.removeAllViews()
                }
            }
        }
    }
}
