/*
 * Runs the home screen of the sound finder. It lists ten selectable sounds, restores the chosen
 * sound and the on/off state from shared preferences, and starts or stops
 * ClapOrWhistleDetectService when the user taps to activate. setupViews fills the list and calls
 * loadSoundState, which assigns the lateinit sound used by every later toggle. Taps go through
 * updateNativeAd and requestPermissions, then toggleActivation, which updates the UI and then the
 * service. onResume and onBackPressed choose when to show the rating, exit and native-ad views,
 * and onResume also handles a STOP_ALL request from a notification.
 */
package com.galvetro.by.clapfinder.lostphone.ui.home

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.service.ClapOrWhistleDetectService
import com.galvetro.by.clapfinder.lostphone.ui.instructions.InstructionsActivity
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionInAppActivity
import com.galvetro.by.clapfinder.lostphone.ui.setting.SettingActivity
import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdManager
import com.nlbn.ads.util.AppOpenManager
import com.nlbn.ads.util.AdConsentManager

import app.callbacks.ActivityInjectionBase
import app.callbacks.AdPresenter
import app.callbacks.FlaggedProvider
import app.callbacks.IndexedProvider

import callback.OpenSoundSettingsCallback

import viewutil.ViewFinder

import ui.dialog.ExitDialog
import ui.dialog.RatingDialog

import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import app.config.AdConfig
import app.preferences.PreferenceHelper
import app.sound.list.SoundAdapter
import logging.LogHolder
import logging.Logger
import com.galvetro.by.clapfinder.lostphone.databinding.HomeBinding
import model.Sound
import listener.OnSoundClickListener

/**
 * Implements OnSoundClickListener so that the SoundAdapter built in setupViews, which receives
 * this activity, can report a tapped sound through onSoundSelected.
 */
class HomeActivity : ActivityInjectionBase<HomeBinding>(1), OnSoundClickListener {

    companion object {
        /**
         * The intent has no action or extras, so the STOP_ALL branch in onResume never runs for a
         * screen opened this way.
         */
        fun newIntent(context: Context) = Intent(context, HomeActivity::class.java)
    }

    /**
     * Read from the "sound_id" preference with a default of 0, the first entry built in
     * setupViews. It is used only to look up sound.
     */
    private var soundId: Int = 0
    /**
     * Assigned only in loadSoundState. toggleActivation reads it, so any path that toggles before
     * setupViews has run would throw UninitializedPropertyAccessException.
     */
    private lateinit var sound: Sound
    /**
     * Mirrors the "is_activate" preference. toggleActivation flips it, and onResume clears it when
     * a STOP_ALL notification arrives.
     */
    private var isActivated: Boolean = false
    lateinit var preferenceHelper: PreferenceHelper
    lateinit var adapter: SoundAdapter
    /**
     * The callback is empty, so results from the permission screen and the sound settings screen
     * are ignored. After granting permissions, detection stays off until the user taps again.
     */
    private val resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
    ) {
    }

    /**
     * Camera and microphone are required on every version, and notifications are also required on
     * API 33 and later. When all are granted, the state is toggled in either direction. Otherwise
     * the permission screen opens and nothing changes. Example: on API 34 with camera and
     * microphone granted but notifications denied, the permission screen opens. This also applies
     * while detection is on, so a revoked permission blocks turning detection off from here.
     */
    private fun requestPermissions() {

        val cameraGranted = ContextCompat.checkSelfPermission(
            this, Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED
        val audioGranted = ContextCompat.checkSelfPermission(
                this, Manifest.permission.RECORD_AUDIO,
        ) == PackageManager.PERMISSION_GRANTED

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU) on, so older
        // devices skip that check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationPermission =
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS,
                ) == PackageManager.PERMISSION_GRANTED


            if (cameraGranted && audioGranted && notificationPermission) {
                toggleActivation()
            } else {
                val intent = PermissionInAppActivity.createIntent(this)
                resultLauncher.launch(intent)
            }
        } else {
            if (cameraGranted && audioGranted) {
                toggleActivation()
            } else {
                val intent = PermissionInAppActivity.createIntent(this)
                resultLauncher.launch(intent)
            }
        }
    }

    /**
     * Inflates activity_home with no parent, then looks up each required child in a fixed order
     * and stops at the first one missing. ll_toolbar and nestedScroll are only checked for
     * presence and are not passed into HomeBinding. Example: if rlNative is absent, id still holds
     * R.id.rlNative when the nesting falls through, and the exception names that entry.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): HomeBinding {
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.banner
        val banner = ViewFinder.findChildViewById(R.id.banner, view) as FrameLayout?
        if (banner != null) {
            id = R.id.frAds
            val frAds = ViewFinder.findChildViewById(R.id.frAds, view) as FrameLayout?
            if (frAds != null) {
                id = R.id.imgIntroduction
                val imgIntroduction = ViewFinder.findChildViewById(R.id.imgIntroduction, view) as ImageView?
                if (imgIntroduction != null) {
                    id = R.id.imgSetting
                    val imgSetting = ViewFinder.findChildViewById(R.id.imgSetting, view) as ImageView?
                    if (imgSetting != null) {
                        id = R.id.ivIconSound
                        val ivIconSound = ViewFinder.findChildViewById(R.id.ivIconSound, view) as LottieAnimationView?
                        if (ivIconSound != null) {
                            id = R.id.ivPartyHorn
                            val ivPartyHorn = ViewFinder.findChildViewById(R.id.ivPartyHorn, view) as ImageView?
                            if (ivPartyHorn != null) {
                                id = R.id.ll_toolbar
                                // Presence check only; the toolbar view is not kept.
                                if (ViewFinder.findChildViewById(R.id.ll_toolbar, view) as RelativeLayout? != null) {
                                    id = R.id.nestedScroll
                                    if (ViewFinder.findChildViewById(R.id.nestedScroll, view) as NestedScrollView? != null) {
                                        id = R.id.rlImageSound
                                        val rlImageSound = ViewFinder.findChildViewById(R.id.rlImageSound, view) as RelativeLayout?
                                        if (rlImageSound != null) {
                                            id = R.id.rlNative
                                            val rlNative = ViewFinder.findChildViewById(R.id.rlNative, view) as RelativeLayout?
                                            if (rlNative != null) {
                                                id = R.id.rv_sound
                                                val rvSound = ViewFinder.findChildViewById(R.id.rv_sound, view) as RecyclerView?
                                                if (rvSound != null) {
                                                    id = R.id.shimmer
                                                    val shimmer = ViewFinder.findChildViewById(R.id.shimmer, view) as FrameLayout?
                                                    if (shimmer != null) {
                                                        id = R.id.tvActivate
                                                        val tvActivate = ViewFinder.findChildViewById(R.id.tvActivate, view) as TextView?
                                                        if (tvActivate != null) {
                                                            id = R.id.tv_title
                                                            val tvTitle = ViewFinder.findChildViewById(R.id.tv_title, view) as TextView?
                                                            if (tvTitle != null) {
                                                                // The arguments must match the HomeBinding
                                                                // constructor's parameter order. If the layout root
                                                                // is not a RelativeLayout, the cast throws
                                                                // ClassCastException instead of the
                                                                // NullPointerException below.
                                                                return HomeBinding(
                                                                        view as RelativeLayout,
                                                                        banner,
                                                                        frAds,
                                                                        imgIntroduction,
                                                                        imgSetting,
                                                                        ivIconSound,
                                                                        ivPartyHorn,
                                                                        rlImageSound,
                                                                        rlNative,
                                                                        rvSound,
                                                                        shimmer,
                                                                        tvActivate,
                                                                        tvTitle,
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the "package:type/entry" form, which gives a readable name for
        // the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Defaults are 0 and false when the keys were never written. Only the UI is refreshed here;
     * the detection service is started or stopped only through toggleActivation and
     * updateDetectService.
     */
    private fun loadSoundState() {

        soundId = preferenceHelper.sharedPreferences.getInt(
                "sound_id",
                0,
        )
        isActivated = preferenceHelper.sharedPreferences.getBoolean(
                "is_activate",
                false,
        )

        // The activity is passed twice, and the Sound returned becomes the one toggleActivation
        // and updateSoundUi use from then on.
        sound = AdHelper.getSoundById(this, this, soundId)
        updateSoundUi(sound, isActivated)
    }

    /**
     * The first block runs only while AdConfig.showSoundImage is true, and toggleActivation sets
     * it to false. Within that block, only ids 3, 7 and 8 change ivPartyHorn; other ids leave it
     * as it was. Example: id 7, inactive, flag true: the party horn image is shown with its icon,
     * the Lottie view loads the sound's animation without playing it, and the label asks the user
     * to tap to activate.
     */
    private fun updateSoundUi(sound: Sound, isActivated: Boolean) {
        if (AdConfig.showSoundImage) {
            when (sound.id) {
                3 -> {
                    binding.ivPartyHorn.setImageResource(sound.iconRes)
                    try {
                        binding.ivIconSound.visibility = View.INVISIBLE
                    } catch (e: Exception) {
                        binding.ivIconSound.visibility = View.GONE
                    }
                }

                7 -> {
                    AdHelper.show(binding.ivPartyHorn)
                    binding.ivPartyHorn.setImageResource(sound.iconRes)
                }

                8 -> {
                    binding.ivPartyHorn.setImageResource(sound.iconRes)
                }
            }
        } else {
            AdHelper.hide(binding.ivPartyHorn)
        }

        // When active, the static image is hidden and the Lottie view is shown and played. When
        // inactive, the animation is loaded and cancelled, and the visibility of both views is
        // left unchanged.
        if (isActivated) {
            AdHelper.show(binding.ivIconSound)
            AdHelper.hide(binding.ivPartyHorn)
            binding.ivIconSound.setAnimation(sound.animationFile)
            binding.ivIconSound.playAnimation()
            binding.tvActivate.text = getString(R.string.string_tap_to_deactivate)
        } else {
            binding.ivIconSound.setAnimation(sound.animationFile)
            binding.ivIconSound.cancelAnimation()
            binding.tvActivate.text = getString(R.string.string_tap_to_activate)
        }
    }

    /**
     * The new state is written to preferences before any UI or service work, so a crash afterwards
     * still restores the toggled value on the next launch. Clearing showSoundImage makes every
     * later updateSoundUi call skip the per-sound image block.
     */
    private fun toggleActivation() {
        isActivated = !isActivated
        preferenceHelper.setActivated(isActivated)
        AdConfig.showSoundImage = false

        updateSoundUi(sound, isActivated)
        updateDetectService()
    }

    /**
     * Activation checks the microphone and camera again, but not notifications, and starts the
     * service only when AdHelper reports that it is not running, so repeated taps do not start it
     * twice. If a permission is missing here, nothing starts but isActivated stays true.
     * Deactivation stops the service only when it is reported running.
     */
    private fun updateDetectService() {
        val intentService = Intent(this, ClapOrWhistleDetectService::class.java)

        if (isActivated) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.RECORD_AUDIO,
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        this, Manifest.permission.CAMERA,
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (!AdHelper.isServiceRunning(this)) {
                    // From API 26 on, starting a background service from here requires
                    // startForegroundService, and the service must then call startForeground
                    // promptly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intentService)
                    } else {
                        startService(intentService)
                    }
                }
            }
        } else {
            if (AdHelper.isServiceRunning(this)) {
                stopService(intentService)
            }
        }
    }

    /**
     * When the home native ad is enabled and an ad is cached in AdConfig.nativeHome, one of two
     * layouts is inflated, depending on isAdsEnabled, and filled with that ad. With no cached ad,
     * a load is requested with AdPresenter and the native_home string. When the ad is disabled,
     * the container is hidden and emptied. Every button tap on this screen calls this method
     * again.
     */
    private fun updateNativeAd() {
        if (AdConfig.isShowNativeHome) {
            AdHelper.show(binding.rlNative)
            AdConfig.nativeHome?.let {
                val adView: NativeAdView =
                        if (AdManager.getInstance().isAdsEnabled()) LayoutInflater.from(this)
                            .inflate(
                                    R.layout.ads_native_small_media_no_bor,
                                    null,
                            ) as NativeAdView
                        else
                            LayoutInflater.from(this)
                            .inflate(
                                    R.layout.ads_native_small_media,
                                    null,
                            ) as NativeAdView
                // Clearing first keeps repeated calls from stacking several ad views in frAds.
                binding.frAds.removeAllViews()
                binding.frAds.addView(adView)
                it.let { native ->
                    (AdManager.getInstance()).populateNativeAdView(
                            native,
                            adView,
                    )
                }
            } ?: AdManager.getInstance()
                    .loadNativeAd(this, AdPresenter(this, 1), getString(R.string.native_home))
        } else {
            AdHelper.hide(binding.rlNative)
            binding.frAds.removeAllViews()
        }
    }

    /**
     * Purchased users never see the dialog. frAds is hidden before the dialog shows, and
     * FlaggedProvider receives isFromBack so the listener knows whether back or a return from
     * settings triggered it.
     */
    private fun showRatingDialog(isFromBack: Boolean) {
        if (!preferenceHelper.isPurchased()) {
            AdHelper.hide(binding.frAds)
            val ratingDialog = RatingDialog(this)
            ratingDialog.listener = FlaggedProvider(this, ratingDialog, isFromBack, 1)
            try {
                ratingDialog.show()
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        }
    }

    fun openSoundSettings(sound: Sound) {
        val intent = Intent(this, SettingSoundActivity::class.java)
        val bundle = Bundle()

        // putSerializable requires Sound to be Serializable. The receiving screen reads it under
        // the "sound" key.
        bundle.putSerializable("sound", sound)
        intent.putExtras(bundle)
        // Launched through resultLauncher, whose result is ignored. The follow-up happens in
        // onResume through SettingSoundActivity.isActive.
        resultLauncher.launch(intent)
    }

    override fun onSoundSelected(sound: Sound) {
        // Settings opens directly unless both checks pass. In that case, if ads are enabled,
        // OpenSoundSettingsCallback opens it after the interstitial.
        if (AdConsentManager.getInstance(this)
                        .canRequestAds() && AdConfig.isShowInterItem
        ) {
            if (AdManager.getInstance().isAdsEnabled()) {
                AdManager.getInstance().showInterstitial(
                        this,
                        getString(R.string.inter_item),
                        OpenSoundSettingsCallback(
                                this,
                                sound,
                        ),
                )
            } else {
                openSoundSettings(sound)
            }
        } else {
            openSoundSettings(sound)
        }
    }

    /**
     * super.onBackPressed is never called, so back never simply finishes this screen.
     * Non-purchased users with sound type 1, 3, 5 or 7 get the rating dialog instead. Everyone
     * else either exits the app, when ads are disabled, or sees the exit dialog. Example: type 5
     * and not purchased gives the rating dialog. Type 2 with ads enabled gives ExitDialog. A
     * purchased user with ads disabled exits at once.
     */
    override fun onBackPressed() {
        val soundType = preferenceHelper.getSoundType()

        val condition1 = soundType == 1 || soundType == 3 || soundType == 5
        val condition2 = soundType == 7

        if (!preferenceHelper.isPurchased() &&
            (condition1 || condition2)
        ) {
            LogHolder.logger.log("ntt")
            Logger.record(preferenceHelper.getSoundType())
            showRatingDialog(true)
        } else {
            LogHolder.logger.log("ntt")
            Logger.record(preferenceHelper.getSoundType())
            LogHolder.logger.log("ntt")
            Logger.record(preferenceHelper.getSoundType())
            if (!AdManager.getInstance().isAdsEnabled()) {
                // Preferences are committed first because System.exit ends the process, and
                // nothing scheduled afterwards would run.
                preferenceHelper.commit()
                finishAffinity()
                System.exit(1)
            } else {
                // The ad container stays hidden while the exit dialog is open. The dismiss
                // listener rebuilds the native ad through updateNativeAd, and setting it after
                // show() still takes effect on dismiss.
                binding.frAds.visibility = View.GONE
                val exitDialog = ExitDialog(this)
                exitDialog.callback = IndexedProvider(this, exitDialog, 1)
                exitDialog.show()
                exitDialog.setOnDismissListener {
                    updateNativeAd()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers this class with AppOpenManager again on every resume.
        AppOpenManager.getInstance().includeActivity(HomeActivity::class.java)

        // The static flag is cleared before any check, so each return from sound settings is
        // considered only once. For purchased users, the return below also skips the STOP_ALL
        // handling for this resume.
        if (SettingSoundActivity.isActive) {
            SettingSoundActivity.isActive = false
            if (preferenceHelper.isPurchased()) return
            // Example: a count of 4 shows the dialog with isFromBack false, while 3 or 10 shows
            // nothing.
            val countBack = preferenceHelper.sharedPreferences
                    .getInt("count_back_home_detail_sound", 0)
            // Only on every second return from the sound settings screen
            if (countBack == 2 || countBack == 4 || countBack == 6 || countBack == 8) {
                showRatingDialog(false)
            }
        }

        // Both the action and the "ACTION" extra must match. The preference, the field and the
        // running service are all cleared, so the next tap turns detection back on.
        if (intent.action == "NOTIFICATION_ACTION" && intent.getStringExtra("ACTION") == "STOP_ALL") {
            Log.e("ntt", "stop all")
            preferenceHelper.setActivated(false)
            isActivated = false
            // Handled once: a later resume of this screen must not stop detection again.
            intent.action = null
            val intentService =
                Intent(this, ClapOrWhistleDetectService::class.java)
            if (AdHelper.isServiceRunning(this)) {
                stopService(intentService)
            }
            // Only the animation and the label are reset here. View visibility is left as it was,
            // without calling updateSoundUi.
            binding.ivIconSound.cancelAnimation()
            binding.tvActivate.text = getString(R.string.string_tap_to_activate)
        }
    }

    /**
     * Both callbacks are empty, so the bound IBinder is never used.
     */
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    override fun onStart() {
        super.onStart()
        // Bound with BIND_AUTO_CREATE using the activity's own intent. Each bind here is paired
        // with the unbind in onStop.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()
        // unbindService throws IllegalArgumentException for a connection that is not registered,
        // so this call depends on the bind in onStart having succeeded.
        unbindService(serviceConnection)
    }

    override fun setupViews() {
        // A marquee scrolls only while the view is single-line and selected. A repeat limit of -1
        // makes it scroll indefinitely.
        binding.tvTitle.isSingleLine = true
        binding.tvTitle.ellipsize = TextUtils.TruncateAt.MARQUEE
        binding.tvTitle.marqueeRepeatLimit = -1
        binding.tvTitle.isSelected = true
        binding.tvTitle.isFocusable = true
        binding.tvTitle.isFocusableInTouchMode = true
        binding.tvTitle.setHorizontallyScrolling(true)

        // Each entry pairs a display string, a numeric id, two drawables and two asset file names.
        // The ids 0 to 9 equal the list positions, and they are the values stored under "sound_id"
        // and matched against 3, 7 and 8 in updateSoundUi.
        val sounds = arrayListOf<Sound>()
        sounds.add(
                Sound(
                        getString(R.string.string_dog_barking),
                        0,
                        R.drawable.ic_dog,
                        R.drawable.bg_layout_tap,
                        "music_dog.mp3",
                        "dog.json",
                ),
        )
        sounds.add(
                Sound(
                        getString(R.string.string_cat_meowing),
                        1,
                        R.drawable.ic_cat_meowing,
                        R.drawable.bg_cat_meowing,
                        "music_cat.mp3",
                        "cat.json",
                ),
        )
        sounds.add(
                Sound(
                        getString(R.string.string_hey_stay_here),
                        2,
                        R.drawable.ic_hey_stay_here,
                        R.drawable.bg_hey_stay_here,
                        "hey_stay_here.mp3",
                        "hey_stay_here.json",
                ),
        )
        sounds.add(
                Sound(
                        getString(R.string.string_whistle),
                        3,
                        R.drawable.ic_whistlee,
                        R.drawable.bg_whistle,
                        "whistle.wav",
                        "whistle.json",
                ),
        )
        sounds.add(
                Sound(
                        getString(R.string.string_hello),
                        4,
                        R.drawable.ic_hello,
                        R.drawable.bg_hello,
                        "hello.mp3",
                        "hello.json",
                ),
        )
        sounds.add(
                Sound(
                        getString(R.string.string_car_honk),
                        5,
                        R.drawable.ic_car_horn,
                        R.drawable.bg_car_horn,
                        "car_horn.mp3",
                        "car_honk.json",
                ),
        )
        sounds.add(
                Sound(
                        getString(R.string.string_door_bell),
                        6,
                        R.drawable.ic_door_bell,
                        R.drawable.bg_door_bell,
                        "door_bell.mp3",
                        "door_bell.json",
                ),
        )
        sounds.add(
                Sound(
                        getString(R.string.string_party_horn),
                        7,
                        R.drawable.ic_party_horn,
                        R.drawable.bg_party_horn,
                        "party_horn.mp3",
                        "party_horn.json",
                ),
        )
        sounds.add(
                Sound(
                        getString(R.string.string_police_whistle),
                        8,
                        R.drawable.ic_police_whistle,
                        R.drawable.bg_police_whistle,
                        "police_whistle.mp3",
                        "police.json",
                ),
        )
        sounds.add(
                Sound(
                        getString(R.string.string_trumpet),
                        9,
                        R.drawable.ic_trumpet,
                        R.drawable.bg_trumpet,
                        "trumpet.mp3",
                        "trumpet.json",
                ),
        )

        adapter = SoundAdapter(sounds, this)
        binding.rvSound.adapter = adapter

        // Must run before the click listeners below can fire, because toggleActivation reads the
        // lateinit sound that this call assigns.
        loadSoundState()

        // The image area and the label behave the same way: each tap refreshes the native ad, then
        // checks permissions and toggles detection.
        binding.rlImageSound.setOnClickListener {
            updateNativeAd()
            requestPermissions()
        }
        binding.tvActivate.setOnClickListener {
            updateNativeAd()
            requestPermissions()
        }

        binding.imgSetting.setOnClickListener {
            updateNativeAd()
            val intent = Intent(this, SettingActivity::class.java)
            startActivity(intent)
        }
        binding.imgIntroduction.setOnClickListener {
            updateNativeAd()
            val intent = Intent(this, InstructionsActivity::class.java)
            startActivity(intent)
        }

        // When consent is not yet given, any stored consent information is reset, and the consent
        // flow runs again each time setupViews runs. Its completion callback does nothing.
        val consentManager = AdConsentManager.getInstance(this)

        if (!consentManager.isConsentGiven()) {
            consentManager.consentInformation?.reset()
        }

        consentManager.gatherConsent(this) {}
    }
}
