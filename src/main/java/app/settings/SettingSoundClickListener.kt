/*
 * Routes each click on the sound settings screen to one action, chosen by the integer code given
 * at construction. Codes 0 and 1 stop detection and toggle preview playback, and 2 toggles mute.
 * Codes 3 to 6 pick the alarm duration, and 9 toggles the flashlight; every other code toggles
 * vibration. Code 7 saves the settings and may restart detection, and 8 restarts detection when
 * leaving. All state lives on the activity, which this listener reads and writes directly, and the
 * apply and back actions may show an interstitial ad whose SettingSoundDialogCallback completes
 * the same navigation.
 */
package app.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import app.config.AdConfig
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.service.ClapOrWhistleDetectService
import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity
import com.galvetro.by.clapfinder.lostphone.ui.successfully.SuccessfullyActivity
import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import com.nlbn.ads.util.AdConsentManager
import com.nlbn.ads.util.AdManager

class SettingSoundClickListener(
    val activity: SettingSoundActivity,
    val action: Int
): View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Codes 0 and 1 run identical steps, so either code can be bound to a play control.
            0 -> {
                activity.stopDetectService()
                activity.togglePlayback()
            }
            1 -> {
                activity.stopDetectService()
                activity.togglePlayback()
            }
            2 -> {
                activity.run {
                    isMuted = !isMuted
                    // The volume slider uses the mute value after the toggle, so it is disabled
                    // exactly while muted.
                    binding.sbVolume.isEnabled = !isMuted
                    updateSoundSwitch(isMuted)
                    updateMuteState(isMuted)
                }
            }
            3 -> {
                activity.run {
                    // Duration is kept as a short label string, and the same label tells
                    // highlightDuration which option to mark.
                    duration = "15s"
                    highlightDuration("15s")
                }
            }
            4 -> {
                activity.run {
                    duration = "30s"
                    highlightDuration("30s")
                }
            }
            5 -> {
                activity.run {
                    duration = "1m"
                    highlightDuration("1m")
                }
            }
            6 -> {
                activity.run {
                    duration = "2m"
                    highlightDuration("2m")
                }
            }
            7 -> {
                activity.run {
                    // Detection is stopped before saving, and further down it is restarted only
                    // when activated and not already running.
                    stopDetectService()
                    // Each setting is written with its own editor and apply, giving four separate
                    // asynchronous commits. The sound id is also saved again through setSoundId
                    // below.
                    preferenceHelper.sharedPreferences.edit().putBoolean("sound_mute", isMuted).apply()
                    preferenceHelper.sharedPreferences.edit().putString("sound_duration", duration).apply()
                    preferenceHelper.sharedPreferences.edit().putInt("sound_id", sound.id).apply()
                    preferenceHelper.sharedPreferences.edit().putString("sound_sensitive", sensitivity).apply()
                    
                    val serviceIntent = Intent(this, ClapOrWhistleDetectService::class.java)
                    if (isActivated && !AdHelper.isServiceRunning(this)) {
                        // From Android O onward, the service is started as a foreground service;
                        // older versions use a plain startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(serviceIntent)
                        } else {
                            startService(serviceIntent)
                        }
                    }
                    preferenceHelper.setSoundId(sound.id)
                    
                    // The success screen opens directly when there is no ad consent, the apply-ad
                    // switch is off or no interstitial is loaded. Otherwise the ad is shown, and
                    // callback action 0 opens the success screen afterwards.
                    if (AdConsentManager.getInstance(this).canRequestAds() && AdConfig.isInterApplySoundEnabled) {
                        if (AdManager.getInstance().isInterstitialLoaded()) {
                            AdManager.getInstance().showInterstitial(this, getString(R.string.inter_apply_sound_detail), SettingSoundDialogCallback(activity = this, action = 0))
                        } else {
                            Intent(this, SuccessfullyActivity::class.java)
                                .run {
                                    var bundle = Bundle()
                                    // The chosen sound reaches the success screen as a
                                    // Serializable extra under the key "sound".
                                    bundle.putSerializable("sound", sound)
                                    putExtras(bundle)
                                    startActivity(this)
                                }
                        }
                    } else {
                        Intent(this, SuccessfullyActivity::class.java)
                            .run {
                                var bundle = Bundle()
                                bundle.putSerializable("sound", sound)
                                putExtras(bundle)
                                startActivity(this)
                            }
                    }
                }
            }
            8 -> {
                activity.run {
                    // Detection restarts, the active flag is set and setup is marked done before
                    // any ad is shown, so these steps run whether or not an ad appears.
                    startDetectService()
                    SettingSoundActivity.isActive = true
                    preferenceHelper.markSettingDone()
                    
                    // As with apply, the back ad needs consent, its switch on and a loaded ad.
                    // Callback action 1 then finishes the activity; otherwise it finishes at once.
                    if (AdConsentManager.getInstance(this).canRequestAds() && AdConfig.isInterBackSoundEnabled) {
                        if (AdManager.getInstance().isInterstitialLoaded()) {
                            AdManager.getInstance().showInterstitial(this, getString(R.string.inter_back_sound_detail), SettingSoundDialogCallback(activity = this, action = 1))
                        } else {
                            finish()
                        }
                    } else {
                        finish()
                    }
                }
            }
            9 -> {
                activity.run {
                    isFlashLightOn = !isFlashLightOn
                    preferenceHelper.sharedPreferences.edit().putBoolean("flash_light", isFlashLightOn).apply()
                    updateFlashSwitch(isFlashLightOn)
                    // A bound service gets the new flag at once; when detectService is null, only
                    // the saved preference changes.
                    detectService?.flashLightEnabled = isFlashLightOn
                }
            }
            else -> {
                // Every code not matched above, not just 10, toggles vibration.
                activity.run {
                    isVibrationOn = !isVibrationOn
                    preferenceHelper.sharedPreferences.edit().putBoolean("vibration", isVibrationOn).apply()
                    updateVibrationSwitch(isVibrationOn)
                    detectService?.vibrationEnabled = isVibrationOn
                }
            }
        }
    }
}
