package com.galvetro.by.clapfinder.lostphone.ui.permission

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.callbacks.ActivityInjectionBase
import app.callbacks.AdPresenter
import app.config.AdConfig
import app.permission.AnimateViewAction
import app.permission.PermissionInAppClickListener
import app.permission.PermissionInAppDelayedAction
import app.permission.PermissionSettingsClickListener
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.databinding.PermissionBinding
import com.galvetro.by.clapfinder.lostphone.util.hide
import com.galvetro.by.clapfinder.lostphone.util.isPermissionGranted
import com.galvetro.by.clapfinder.lostphone.util.show
import com.nlbn.ads.util.AdConsentManager
import com.nlbn.ads.util.AdManager
import com.nlbn.ads.util.AppOpenManager
import kotlinx.coroutines.Job
import app.permission.AnimatorEndListener

/**
 * Opened from home when a permission is missing: asks for each one with a pulsing hint on the
 * next missing row, and closes once all are granted.
 */
class PermissionInAppActivity : ActivityInjectionBase<PermissionBinding>(8) {

    var animating = false
    /**
     * Bound to the main looper, so the delayed actions can touch views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    var pendingJob: Job? = null
    val recordRequestCode = 101
    val cameraRequestCode = 102
    val notificationRequestCode = 103

    override fun inflateBinding(layoutInflater: LayoutInflater): PermissionBinding =
        PermissionBinding.inflate(layoutInflater)

    override fun setupViews() {
        binding.tvRecord.setOnClickListener(PermissionInAppClickListener(this, 0))
        binding.tvCamera.setOnClickListener(PermissionInAppClickListener(this, 1))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.tvNotification.setOnClickListener(PermissionInAppClickListener(this, 2))
            binding.tvNotification.show()
        } else {
            binding.tvNotification.hide()
        }

        if (!AdConsentManager.getInstance(this).canRequestAds()) return
        if (AdConfig.nativeEnabled) {
            AdConfig.nativeAd?.let { AdPresenter(this, 5).showNativeAd(it) }
                ?: AdManager.getInstance().loadNativeAd(this, AdPresenter(this, 5), getString(R.string.native_all))
        } else {
            binding.frNativeAds.hide()
        }
    }

    /**
     * Grants are read again on every resume, so one made in the system settings shows up on return.
     */
    override fun onResume() {
        super.onResume()
        AppOpenManager.getInstance().excludeActivity(PermissionInAppActivity::class.java)
        updateRow(binding.tvRecord, isPermissionGranted(Manifest.permission.RECORD_AUDIO))
        updateRow(binding.tvCamera, isPermissionGranted(Manifest.permission.CAMERA))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            updateRow(binding.tvNotification, isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS))
        }
        scheduleNext()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * After a pause, pulses the first missing permission in the order microphone, camera,
     * notification, or closes the screen when none is missing. Only one action is pending.
     */
    private fun scheduleNext() {
        handler.removeCallbacksAndMessages(null)
        val notificationMissing = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
        when {
            !isPermissionGranted(Manifest.permission.RECORD_AUDIO) ->
                handler.postDelayed(PermissionInAppDelayedAction(this, 4), 5000)
            !isPermissionGranted(Manifest.permission.CAMERA) ->
                handler.postDelayed(PermissionInAppDelayedAction(this, 0), 5000)
            notificationMissing ->
                handler.postDelayed(PermissionInAppDelayedAction(this, 3), 5000)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                handler.postDelayed(PermissionInAppDelayedAction(this, 1), 1500)
            else -> handler.postDelayed(PermissionInAppDelayedAction(this, 2), 1500)
        }
    }

    /**
     * A granted row is disabled and stops pulsing; a missing one is highlighted and can be tapped.
     */
    private fun updateRow(row: TextView, granted: Boolean) {
        if (granted) {
            row.setBackgroundResource(R.drawable.ic_btn_not_select_per)
            row.isEnabled = false
            pendingJob?.cancel()
            removeAnimation(row)
        } else {
            row.setBackgroundResource(R.drawable.ic_btn_select_per)
            row.isEnabled = true
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val row = when (requestCode) {
            recordRequestCode -> binding.tvRecord
            cameraRequestCode -> binding.tvCamera
            notificationRequestCode -> binding.tvNotification
            else -> return
        }
        // Empty results mean the request was interrupted; the next resume refreshes the row.
        if (grantResults.isEmpty()) return
        if (AdConfig.nativeEnabled && AdManager.getInstance().isAdsEnabled()) binding.frNativeAds.show()
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            updateRow(row, true)
            scheduleNext()
        } else {
            updateRow(row, false)
            val dialog = AlertDialog.Builder(this).create()
            // Not cancelable, so the dialog closes only through its button.
            dialog.setCancelable(false)
            dialog.setMessage(getString(R.string.string_you_need_to_enable_permission_to_use_this_features))
            dialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(R.string.go_to_setting),
                PermissionSettingsClickListener(this, dialog, 3)
            )
            dialog.show()
        }
    }

    fun hideNativeContainer() {
        binding.frNativeAds.hide()
    }

    fun animateScale(view: View, start: Float, end: Float) {
        // When the scale ends, AnimateViewAction receives end and start in swapped order.
        view.animate()
            .scaleX(end).scaleY(end).setDuration(300)
            .setListener(AnimatorEndListener(AnimateViewAction(this, view, end, start, 1)))
            .start()
    }

    /**
     * The flag is cleared before the 300 ms scale back to 1, which ends a pulse still running.
     */
    fun removeAnimation(view: View) {
        animating = false
        animateScale(view, 1f, 1f)
        if (view.animation != null) {
            view.animation.cancel()
            view.animation.setAnimationListener(null)
        }
        view.clearAnimation()
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, PermissionInAppActivity::class.java)
    }
}
