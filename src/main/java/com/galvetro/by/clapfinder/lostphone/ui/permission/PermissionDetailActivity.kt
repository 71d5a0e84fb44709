/*
 * Drives the permission screen for microphone, camera and, on Android 13 and later, notifications.
 * It keeps each button's background, enabled state and scale animation in line with the current
 * grant state. onResume checks every permission again and sends each one, one at a time, through
 * onPermissionsDenied or onPermissionsGranted. Those methods set selectedMode, redraw the mode
 * buttons and post delayed PermissionDetailDelayedAnimation runnables on the shared main-thread
 * handler, which onResume and onPause clear. setupViews wires the buttons and, when ad consent
 * allows, shows the stored native ad or starts a load.
 */
package com.galvetro.by.clapfinder.lostphone.ui.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.galvetro.by.clapfinder.lostphone.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdManager
import com.nlbn.ads.util.AppOpenManager
import com.nlbn.ads.util.AdConsentManager
import app.config.AdConfig
import app.permission.AnimateViewAction
import app.permission.PermissionDetailClickListener
import app.permission.PermissionDetailDelayedAnimation
import kotlinx.coroutines.Job
import com.galvetro.by.clapfinder.lostphone.util.hide
import com.galvetro.by.clapfinder.lostphone.util.isPermissionGranted
import com.galvetro.by.clapfinder.lostphone.util.show
import app.callbacks.ActivityInjectionBase
import app.callbacks.AdPresenter
import com.galvetro.by.clapfinder.lostphone.databinding.PermissionBinding
import app.permission.AnimatorEndListener

class PermissionDetailActivity : ActivityInjectionBase<PermissionBinding>(7) {

    var isAnimating = false
    /**
     * Bound to the main looper, so posted runnables run on the UI thread. One
     * removeCallbacksAndMessages(null) call drops every pending post from every method at once.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * updateModeButtons shows the microphone layout only for 1 and the camera layout for any other
     * value. The denied callback sets 1, 2 or 3.
     */
    var selectedMode = 1
    /**
     * Never assigned in this class, so every cancel call here is a no-op while it stays null.
     */
    var permissionJob: Job? = null

    override fun onResume() {
        super.onResume()
        // The checks below post every hint again, so earlier posts are dropped first.
        handler.removeCallbacksAndMessages(null)
        // Runs on every resume, including each return from a permission dialog or the settings
        // screen.
        AppOpenManager.getInstance().excludeActivity(PermissionDetailActivity::class.java)

        // ========== Camera & Microphone ===========

        val permissions = listOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        )

        // Each permission goes in its own single-key map, so order matters. If both are denied,
        // the microphone call sets mode 1 and the camera call then sets 2. updateModeButtons
        // therefore ends on the camera layout.
        permissions.forEach { permission ->
            if (isPermissionGranted(permission)) {
                onPermissionsGranted(mapOf(permission to true))
            } else {
                onPermissionsDenied(mapOf(permission to false))
            }
        }

        // ========= Notification ===============

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only checked on API 33 and later, where notifications are a runtime permission.
            if (isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)) {
                onPermissionsGranted(mapOf(Manifest.permission.POST_NOTIFICATIONS to true))
            } else {
                onPermissionsDenied(mapOf(Manifest.permission.POST_NOTIFICATIONS to false))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Nothing posted runs while the screen is away; onResume posts it again.
        handler.removeCallbacksAndMessages(null)
    }

    override fun setupViews() {
        binding.tvRecord.setOnClickListener(PermissionDetailClickListener(this, 0))
        binding.tvCamera.setOnClickListener(PermissionDetailClickListener(this, 1))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.tvNotification.setOnClickListener(PermissionDetailClickListener(this, 2))
        } else {
            binding.tvNotification.hide()
        }

        // This leaves the same visibility as the branch above: shown, with a listener, on API 33
        // and later, and hidden below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.tvNotification.show()
        } else {
            binding.tvNotification.hide()
        }

        if(!isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
            // Waits 5000 ms on the shared handler, so any clear of the handler before then drops
            // this post.
            handler.postDelayed(PermissionDetailDelayedAnimation(this@PermissionDetailActivity, 2), 5000)
        } else {
            permissionJob?.cancel()
            removeAnimation(binding.tvRecord)
        }

        // Without consent the ad frame is neither filled nor hidden and keeps its layout state.
        if (!AdConsentManager.getInstance(this).canRequestAds()) return

        when {

            AdConfig.nativeEnabled -> {
                showNativeAd(
                    AdConfig.nativeAd ?: run {
                        AdManager.getInstance().loadNativeAd(this, AdPresenter(this, 4),  getString(R.string.native_all))
                        return
                    }
                )
            }

            else -> binding.frNativeAds.hide()
        }

    }


    /**
     * Only end is applied here, over 300 ms. start and end are both passed to AnimateViewAction,
     * which is set as this animator's listener.
     */
    fun animateScale(view: View, start: Float, end: Float) {

        view.animate()
            .scaleX(end).scaleY(end).setDuration(300)
            .setListener(
                AnimatorEndListener(AnimateViewAction(this@PermissionDetailActivity, view, end, start, 0)
                ))
            .start()
    }

    /**
     * Only the keys are checked; the Boolean values are ignored.
     */
    override fun onPermissionsDenied(permissions: Map<String, Boolean>) {

        if (permissions.containsKey(Manifest.permission.RECORD_AUDIO)) {
            binding.tvRecord.setBackgroundResource(R.drawable.ic_btn_select_per)
            binding.tvRecord.isEnabled = true
            selectedMode = 1
            // The delay runs again from zero on every denied microphone report.
            handler.postDelayed(PermissionDetailDelayedAnimation(this@PermissionDetailActivity, 2), 5000)
            updateModeButtons()
        }

        if (permissions.containsKey(Manifest.permission.CAMERA)) {
            binding.tvCamera.setBackgroundResource(R.drawable.ic_btn_not_select_per)
            selectedMode =2
            // The camera animation is posted only once the microphone is granted, and the
            // notification one only once the microphone or camera is. This keeps an earlier button
            // from being skipped.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                handler.postDelayed(PermissionDetailDelayedAnimation(this@PermissionDetailActivity, 4), 5000)
            }
            updateModeButtons()
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permissions.containsKey(Manifest.permission.POST_NOTIFICATIONS)) {
            binding.tvNotification.setBackgroundResource(R.drawable.ic_btn_not_select_per)
            // updateModeButtons is not called here, so the layout stays as the earlier key left
            // it. On its next call, mode 3 is drawn like mode 2.
            selectedMode = 3
            if(ContextCompat.checkSelfPermission(this@PermissionDetailActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this@PermissionDetailActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                handler.postDelayed(PermissionDetailDelayedAnimation(this@PermissionDetailActivity, 3), 5000)
            }
        }
    }

    override fun onPermissionsGranted(permissions: Map<String, Boolean>) {

        if (permissions.containsKey(Manifest.permission.RECORD_AUDIO)) {
            // Only the microphone button is disabled once granted. The camera button keeps
            // whatever background it had.
            binding.tvRecord.setBackgroundResource(R.drawable.ic_btn_not_select_per)
            binding.tvRecord.isEnabled = false
            permissionJob?.cancel()
            removeAnimation(binding.tvRecord)
        }

        if (permissions.containsKey(Manifest.permission.CAMERA)) {
            permissionJob?.cancel()
            removeAnimation(binding.tvCamera)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permissions.containsKey(Manifest.permission.POST_NOTIFICATIONS)) {
            binding.tvNotification.setBackgroundResource(R.drawable.ic_btn_not_select_per)
            permissionJob?.cancel()
            removeAnimation(binding.tvNotification)
        }

        // Once every permission this API level needs is granted, a final post follows after 1500
        // ms. It takes argument 0 on API 33 and later and 1 below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // Each granted permission comes here; only the last post stays.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(PermissionDetailDelayedAnimation(this@PermissionDetailActivity, 0), 1500)
            }
        } else {
            if(ContextCompat.checkSelfPermission(this@PermissionDetailActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this@PermissionDetailActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(PermissionDetailDelayedAnimation(this@PermissionDetailActivity, 1), 1500)
            }
        }
    }

    fun updateModeButtons() {
        // Mode 1 highlights the microphone button; every other mode highlights the camera button
        // and hides the microphone layout.
        if (selectedMode == 1) {
            binding.tvCamera.setBackgroundResource(R.drawable.ic_btn_not_select_per)
            binding.tvRecord.setBackgroundResource(R.drawable.ic_btn_select_per)

            binding.layoutRecord.root.show()
            binding.layoutCamera.root.hide()
        } else {
            binding.tvCamera.setBackgroundResource(R.drawable.ic_btn_select_per)
            binding.tvRecord.setBackgroundResource(R.drawable.ic_btn_not_select_per)

            binding.layoutRecord.root.hide()
            binding.layoutCamera.root.show()
        }
    }

    fun showNativeAd(nativeAd: NativeAd) {
        // The layout variant follows isAdsEnabled. Both inflate with no parent, so the frame
        // supplies the layout params when the view is added.
        val adView = if(AdManager.getInstance().isAdsEnabled()) {
            LayoutInflater.from(this).inflate(R.layout.ads_native_small_media_no_bor, null) as NativeAdView
        } else {
            LayoutInflater.from(this).inflate(R.layout.ads_native_small_media, null) as NativeAdView
        }
        // Old views are removed first so the frame holds one ad view at a time.
        binding.frNativeAds.removeAllViews()
        binding.frNativeAds.addView(adView)
        AdManager.getInstance().populateNativeAdView(nativeAd, adView)
    }

    /**
     * The scale first animates back to 1, which also replaces the animator listener with one built
     * from 1 and 1. view.animation is the older Animation API, separate from the property
     * animator, so it is cancelled and its listener detached before clearAnimation.
     */
    fun removeAnimation(view: View) {
        isAnimating = false
        animateScale(view, 1f, 1f)
        if(view.animation != null) {
            view.animation.cancel()
            view.animation.setAnimationListener(null)
        }
        view.clearAnimation()
    }

    /**
     * Supplies the binding that the base class exposes as binding.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): PermissionBinding {
        return PermissionBinding.inflate(layoutInflater)
    }

}
