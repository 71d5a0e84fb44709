/*
 * Shows three toggle switches for camera, microphone and notification permissions, plus a
 * Continue/Skip button that opens PrivacyDialogActivity. Tapping a switch requests its runtime
 * permission unless it is already granted. onRequestPermissionsResult then sets the matching flag
 * and switch drawable, reveals the native ad frame on a grant when ads are enabled, and on a
 * denial shows a dialog that leads to settings. The three granted flags are shared state: the
 * update methods re-read the real permission state at setup and on every resume, and the button
 * label depends on all three flags. Setup also loads a native ad when consent and config allow it.
 */
package com.galvetro.by.clapfinder.lostphone.ui.permission

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.callbacks.ActivityInjectionBase
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.databinding.ActivityPermissionBinding
import com.nlbn.ads.util.AdManager
import com.nlbn.ads.util.AppOpenManager
import com.nlbn.ads.util.AdConsentManager
import app.config.AdConfig
import app.permission.PermissionNativeAdShower
import app.permission.PermissionSettingsClickListener
import app.preferences.PreferenceHelper
import com.galvetro.by.clapfinder.lostphone.util.AdHelper

class PermissionActivity : ActivityInjectionBase<ActivityPermissionBinding>(6) {
    lateinit var preferenceHelper: PreferenceHelper
    /**
     * The three request codes must stay distinct, because onRequestPermissionsResult decides which
     * switch to update by comparing against them.
     */
    val cameraRequestCode: Int = 101
    val audioRequestCode: Int = 102
    val notificationRequestCode: Int = 103
    /**
     * Cached grant states. The click handlers read them to ignore taps, and every update method
     * reads all three to choose the label, so they can lag behind the system until the next update
     * call.
     */
    private var cameraGranted = false
    private var audioGranted = false
    private var notificationGranted = false
    /**
     * Set by every button tap and consumed once in onResume: the next resume shows frNativeAds
     * when ads are enabled, then clears the flag.
     */
    var adShownOnResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnContinue.setOnClickListener { _: View? ->
            adShownOnResume = true
            // Continue and Skip both open the next screen.
            val intent =
                Intent(this@PermissionActivity, PrivacyDialogActivity::class.java)
            startActivity(intent)

        }
        binding.btnAllowCamera.setOnClickListener { _: View? ->
            adShownOnResume = true
            // The cached flag gives an early return. The system check below covers a flag that is
            // stale while the permission is already granted, and then it only disables the switch,
            // leaving the flag and drawable unchanged.
            if(cameraGranted) return@setOnClickListener
            if (ContextCompat.checkSelfPermission(
                    this@PermissionActivity,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                binding.btnAllowCamera.setEnabled(false)
            } else {
                requestPermissions(arrayOf<String>(Manifest.permission.CAMERA), cameraRequestCode)
            }
        }
        binding.btnAllowRecordAudio.setOnClickListener { _: View? ->
            adShownOnResume = true
            if(audioGranted) return@setOnClickListener
            if (ContextCompat.checkSelfPermission(
                    this@PermissionActivity,
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                binding.btnAllowRecordAudio.setEnabled(false)
            } else {
                requestPermissions(arrayOf<String>(Manifest.permission.RECORD_AUDIO), audioRequestCode)
            }
        }
        binding.btnAllowNotification.setOnClickListener { _: View? ->
            adShownOnResume = true

            if(notificationGranted) return@setOnClickListener
            if (ContextCompat.checkSelfPermission(
                    this@PermissionActivity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                binding.btnAllowNotification.setEnabled(false)
            } else if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(arrayOf<String>(Manifest.permission.POST_NOTIFICATIONS), notificationRequestCode)
            }
        }

    }

    /**
     * Supplies the view binding that the base class exposes as binding.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater) = ActivityPermissionBinding.inflate(layoutInflater)

    /**
     * Syncs cameraGranted, the enabled state and the drawable with the system permission, then
     * sets the label: Skip when none of the three flags is true, Continue otherwise. The other two
     * flags are read as they stand, so the label settles only after all three update methods run.
     * For example, with only notifications granted on a fresh pass, this call shows Skip and
     * updateNotificationSwitch turns it to Continue.
     */
    fun updateCameraSwitch() {
        if (ContextCompat.checkSelfPermission(
                this@PermissionActivity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            cameraGranted = true
            binding.btnAllowCamera.isEnabled = false
            binding.btnAllowCamera.setBackgroundResource(R.drawable.ic_switch_on)
        } else {
            cameraGranted = false
            binding.btnAllowCamera.isEnabled = true
            binding.btnAllowCamera.setBackgroundResource(R.drawable.ic_switch_off)
        }
        if (!cameraGranted && !audioGranted && !notificationGranted) {
            binding.btnContinue.setText(R.string.txt_skip)
        } else {
            binding.btnContinue.setText(R.string.txt_continue)
        }
    }

    /**
     * Same pattern as updateCameraSwitch for POST_NOTIFICATIONS. It is the last of the three calls
     * in onResume and setupViews, so its label decision is the one that remains.
     */
    fun updateNotificationSwitch() {
        if (ContextCompat.checkSelfPermission(
                this@PermissionActivity,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationGranted = true
            binding.btnAllowNotification.isEnabled = false
            binding.btnAllowNotification.setBackgroundResource(R.drawable.ic_switch_on)
        } else {
            notificationGranted = false
            binding.btnAllowNotification.isEnabled = true
            binding.btnAllowNotification.setBackgroundResource(R.drawable.ic_switch_off)
        }
        if (!cameraGranted && !audioGranted && !notificationGranted) {
            binding.btnContinue.setText(R.string.txt_skip)
        } else {
            binding.btnContinue.setText(R.string.txt_continue)
        }
    }  fun updateAudioSwitch() {
        // Same sync as the camera switch, applied to RECORD_AUDIO and audioGranted.
        if (ContextCompat.checkSelfPermission(
                this@PermissionActivity,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            audioGranted = true
            binding.btnAllowRecordAudio.isEnabled = false
            binding.btnAllowRecordAudio.setBackgroundResource(R.drawable.ic_switch_on)
        } else {
            audioGranted = false
            binding.btnAllowRecordAudio.isEnabled = true
            binding.btnAllowRecordAudio.setBackgroundResource(R.drawable.ic_switch_off)
        }
        if (!cameraGranted && !audioGranted && !notificationGranted) {
            binding.btnContinue.setText(R.string.txt_skip)
        } else {
            binding.btnContinue.setText(R.string.txt_continue)
        }
    }

    @Deprecated("Deprecated in Java")
    @SuppressLint("SetTextI18n")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The camera outcome is judged by checkSelfPermission instead of grantResults. An empty
        // result array from an interrupted request therefore counts as a denial and still shows
        // the settings dialog.
        if (requestCode == cameraRequestCode) {
            if (ContextCompat.checkSelfPermission(
                    this@PermissionActivity,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                cameraGranted = false
                binding.btnAllowCamera.setBackgroundResource(R.drawable.ic_switch_off)
                val dialog =
                    AlertDialog.Builder(this).create()
                // The dialog cannot be cancelled, so its settings button is the only way out. That
                // button is handled by PermissionSettingsClickListener with 0 in this branch, 1
                // for notifications and 2 for audio.
                dialog.setCancelable(false)
                val message =
                    getString(R.string.string_you_need_to_enable_permission_to_use_this_features)
                dialog.setMessage(message)
                dialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.go_to_setting),
                    PermissionSettingsClickListener(this, dialog, 0)
                )
                dialog.show()
            } else {
                // A grant disables the switch so it cannot be tapped again. The Skip/Continue
                // label is set only by the update methods, not here.
                binding.btnAllowCamera.isEnabled = false
                if (AdManager.getInstance().isAdsEnabled()) {
                    binding.frNativeAds.visibility = View.VISIBLE
                }
                cameraGranted = true
                binding.btnAllowCamera.setBackgroundResource(R.drawable.ic_switch_on)
            }
        } else if (requestCode == notificationRequestCode) {
            // An empty grantResults leaves the flag, the switch and the dialog untouched for
            // notifications, and the audio branch below does the same, unlike the camera branch.
            if (grantResults.size > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    notificationGranted = true
                    if (AdManager.getInstance().isAdsEnabled()) {
                        binding.frNativeAds.visibility = View.VISIBLE
                    }
                    binding.btnAllowNotification.setBackgroundResource(R.drawable.ic_switch_on)
                    binding.btnAllowNotification.isEnabled = false
                } else {
                    notificationGranted = false
                    binding.btnAllowNotification.setBackgroundResource(R.drawable.ic_switch_off)
                    binding.btnAllowNotification.isEnabled = true
                    val dialog =
                        AlertDialog.Builder(this).create()
                    dialog.setCancelable(false)
                    val message =
                        getString(R.string.string_you_need_to_enable_permission_to_use_this_features)
                    dialog.setMessage(message)
                    dialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        getString(R.string.go_to_setting),
                        PermissionSettingsClickListener(this, dialog, 1)
                    )
                    dialog.show()
                }
            }
        } else if (requestCode == audioRequestCode) {
            if (grantResults.size > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    audioGranted = true
                    if (AdManager.getInstance().isAdsEnabled()) {
                        binding.frNativeAds.visibility = View.VISIBLE
                    }
                    binding.btnAllowRecordAudio.setBackgroundResource(R.drawable.ic_switch_on)
                    binding.btnAllowRecordAudio.isEnabled = false
                } else {
                    audioGranted = false
                    binding.btnAllowRecordAudio.setBackgroundResource(R.drawable.ic_switch_off)
                    binding.btnAllowRecordAudio.isEnabled = true
                    val dialog =
                        AlertDialog.Builder(this).create()
                    dialog.setCancelable(false)
                    val message = "You need enable permission"
                    dialog.setMessage(message)
                    dialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        "go to setting",
                        PermissionSettingsClickListener(this, dialog, 2)
                    )
                    dialog.show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AppOpenManager.getInstance().excludeActivity(PermissionActivity::class.java)
        // Consumes the flag set by any tap, so the native ad frame appears once after the user
        // returns, for example from the permission prompt or from PrivacyDialogActivity.
        if (adShownOnResume) {
            if (AdManager.getInstance().isAdsEnabled()) {
                binding.frNativeAds.visibility = View.VISIBLE
            }
            adShownOnResume = false
        }

       // Re-reads all three permissions, because they may have changed in system settings while
       // the screen was away. The order camera, audio, notification means the final label is
       // chosen with every flag fresh.
       updateCameraSwitch()
        updateAudioSwitch()
        updateNotificationSwitch()

    }

    /**
     * Sets the initial switch state and label before any resume-driven refresh. When either
     * nativeEnabled or the AdManager.getInstance().isAdsEnabled() check is false, rlNative is hidden instead.
     */
    override fun setupViews() {
        updateCameraSwitch()
        updateAudioSwitch()
        updateNotificationSwitch()
        // Without consent to request ads, neither the load nor the hide below runs, and rlNative
        // keeps its layout state.
        if (AdConsentManager.getInstance(this).canRequestAds()) {
            // PermissionNativeAdShower is built with this activity and 0 and passed to
            // loadNativeAd, and the ad unit comes from R.string.native_permission.
            if (AdConfig.nativeEnabled && AdManager.getInstance().isAdsEnabled()) AdManager.getInstance().loadNativeAd(
                this,
                PermissionNativeAdShower(this, 0),
                getString(R.string.native_permission)
            )
            else AdHelper.hide(binding.rlNative)
        }
    }

    /**
     * finishAffinity closes this activity together with the activities below it in the task that
     * share its affinity, so back leaves the flow instead of returning to an earlier screen.
     */
    override fun onBackPressed() {
        finishAffinity()
    }

    companion object {
        /**
         * Builds an Intent that starts this screen from any Context.
         */
        fun newIntent(context: Context) = Intent(context, PermissionActivity::class.java)
    }
}
