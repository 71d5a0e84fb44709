/*
 * Runs the main screen: setupViews loads the vibration, flash and activation flags and the sound
 * id from the shared preferences, draws the switches and sound from them, routes taps to
 * MainClickListener by index and loads a native ad. Between onStart and onStop it binds to the
 * detection service if one is running, so detectService is non-null only then. refreshServiceState
 * starts or stops that service from the activated flag and the granted permissions. Back presses
 * pick among the rating dialog, the exit dialog and ending the process.
 */
package com.galvetro.by.clapfinder.lostphone

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.callbacks.ActivityInjectionBase
import app.callbacks.AdPresenter
import app.callbacks.FlaggedProvider
import app.callbacks.IndexedProvider
import app.callbacks.MainClickListener
import app.preferences.PreferenceHelper
import com.galvetro.by.clapfinder.lostphone.databinding.MainBinding
import com.galvetro.by.clapfinder.lostphone.service.ClapOrWhistleDetectService
import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import com.galvetro.by.clapfinder.lostphone.util.isPermissionGranted
import com.nlbn.ads.util.AdManager
import listener.OnSoundClickListener
import model.Sound
import ui.dialog.ExitDialog
import ui.dialog.RatingDialog
import kotlin.system.exitProcess

/**
 * Main screen of the app's other version: the current sound, switches for activation, vibration
 * and flash, and links to settings, instructions and the sound choice.
 */
class MainActivity : ActivityInjectionBase<MainBinding>(0) {

    /**
     * lateinit: it must be set before setupViews reads it, or access throws.
     */
    lateinit var preferenceHelper: PreferenceHelper
    /**
     * These three stay false until setupViews loads the stored values.
     */
    var vibrationOn = false
    var flashLightOn = false
    var activated = false
    /**
     * lateinit: set in setupViews, so updateSoundView may only run after it.
     */
    lateinit var sound: Sound

    /**
     * Set only while the running detection service is bound, so toggles reach it at once.
     */
    var detectService: ClapOrWhistleDetectService? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // as? yields null for any binder that is not the detection service's LocalBinder,
            // leaving no service.
            detectService = (service as? ClapOrWhistleDetectService.LocalBinder)?.getService()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            detectService = null
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): MainBinding =
        MainBinding.inflate(layoutInflater)

    override fun setupViews() {
        // Any key never stored reads as false, or 0 for the sound id.
        val prefs = preferenceHelper.sharedPreferences
        vibrationOn = prefs.getBoolean("vibration", false)
        flashLightOn = prefs.getBoolean("flash_light", false)
        activated = prefs.getBoolean("is_activate", false)
        // The listener does nothing, so only the returned sound is used.
        sound = AdHelper.getSoundById(this, object : OnSoundClickListener {
            override fun onSoundSelected(sound: Sound) {}
        }, prefs.getInt("sound_id", 0))

        // Sound must be loaded first, since updateSoundView reads it.
        updateVibrationView(vibrationOn)
        updateFlashLightView(flashLightOn)
        updateActivateView(activated)
        updateSoundView(sound, activated)

        binding.btnSetting.setOnClickListener(MainClickListener(this, 0))
        binding.btnInstructions.setOnClickListener(MainClickListener(this, 1))
        binding.btnSound.setOnClickListener(MainClickListener(this, 2))
        binding.switchVibration.setOnClickListener(MainClickListener(this, 3))
        binding.switchFlash.setOnClickListener(MainClickListener(this, 4))
        // The switch, the sound icon and its label all use index 5, so tapping any of them does
        // the same thing.
        binding.switchActivate.setOnClickListener(MainClickListener(this, 5))
        binding.ivSound.setOnClickListener(MainClickListener(this, 5))
        binding.tvActivate.setOnClickListener(MainClickListener(this, 5))

        AdManager.getInstance().loadNativeAd(this, AdPresenter(this, 0), getString(R.string.native_all))
    }

    override fun onStart() {
        super.onStart()
        // No BIND_AUTO_CREATE: only a service that detection started is bound.
        bindService(Intent(this, ClapOrWhistleDetectService::class.java), serviceConnection, 0)
    }

    override fun onStop() {
        super.onStop()
        unbindService(serviceConnection)
        // onServiceDisconnected is not called on an unbind, so the reference is cleared here.
        detectService = null
    }

    fun updateVibrationView(on: Boolean) {
        binding.switchVibration.setBackgroundResource(if (on) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
    }

    fun updateFlashLightView(on: Boolean) {
        binding.switchFlash.setBackgroundResource(if (on) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
    }

    fun updateActivateView(activated: Boolean) {
        binding.switchActivate.setBackgroundResource(if (activated) R.drawable.ic_switch_on else R.drawable.ic_switch_off)
        binding.tvActivate.text =
            getString(if (activated) R.string.string_tap_to_deactivate else R.string.string_tap_to_activate)
    }

    fun updateSoundView(sound: Sound, activated: Boolean) {
        binding.ivSound.setImageResource(sound.iconRes)
        // When deactivated, the sound's own background is swapped for the inactive one; the icon
        // stays.
        binding.ivSound.setBackgroundResource(if (activated) sound.backgroundRes else R.drawable.bg_layout_tap_deactivate)
    }

    /**
     * Starts detection in the foreground when it is switched on and microphone and camera are
     * granted; stops it when switched off.
     */
    fun refreshServiceState() {
        val serviceIntent = Intent(this, ClapOrWhistleDetectService::class.java)
        // Example: activated, microphone granted, camera denied: nothing starts. Not activated and
        // service running: it is stopped.
        if (activated) {
            if (isPermissionGranted(Manifest.permission.RECORD_AUDIO) &&
                isPermissionGranted(Manifest.permission.CAMERA) &&
                !AdHelper.isServiceRunning(this)
            ) {
                // From Android O, a service started from here must go through
                // startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent)
                } else {
                    startService(serviceIntent)
                }
            }
        } else if (AdHelper.isServiceRunning(this)) {
            stopService(serviceIntent)
        }
    }

    /**
     * Same rules as home: the rating dialog on the 1st, 3rd, 5th and 7th launch when not purchased,
     * else the exit dialog when ads are on, else leave at once.
     */
    override fun onBackPressed() {
        // getSoundType returns the stored launch count that AppHelper.prepare advances.
        val launchCount = preferenceHelper.getSoundType()
        // Example: third launch, not purchased: rating dialog; second launch with ads off: the
        // process ends.
        if (!preferenceHelper.isPurchased() && launchCount in setOf(1, 3, 5, 7)) {
            binding.adContainer.visibility = View.GONE
            val ratingDialog = RatingDialog(this)
            // true marks the dialog as opened from back; index 0 names this screen.
            ratingDialog.listener = FlaggedProvider(this, ratingDialog, true, 0)
            // show() throws BadTokenException when the screen's window is gone; catching it keeps
            // the back press from crashing.
            try {
                ratingDialog.show()
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        } else if (!AdManager.getInstance().isAdsEnabled()) {
            // Flushed synchronously because exitProcess follows and would drop writes still
            // pending from apply().
            preferenceHelper.commit()
            finishAffinity()
            // finishAffinity closes the task's screens; exitProcess then ends the process with
            // status 1.
            exitProcess(1)
        } else {
            binding.adContainer.visibility = View.GONE
            val exitDialog = ExitDialog(this)
            exitDialog.callback = IndexedProvider(this, exitDialog, 0)
            // The ad container comes back whenever the exit dialog closes.
            exitDialog.setOnDismissListener { binding.adContainer.visibility = View.VISIBLE }
            exitDialog.show()
        }
    }
}
