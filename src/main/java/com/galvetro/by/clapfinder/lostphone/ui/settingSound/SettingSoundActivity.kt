/*
 * Shows the settings screen for one chosen alert sound: it previews the sound from app assets,
 * shows and edits the stored sensitivity, duration, mute, flash and vibration choices, lists the
 * ten built-in sounds, mirrors the music-stream volume and loads ads. setupViews reads the Sound
 * from the launching intent and the saved preferences and draws the controls, while the indexed
 * click, seek and select listener objects receive the activity so they can reach its public fields
 * and update methods. Preview playback runs through one MediaPlayer whose phase is kept in
 * playState, which togglePlayback and updatePlayIcon read and write and which onPause and onResume
 * tear down and rebuild. While started, the activity binds to the detection service without
 * creating it, and leaving by back starts that service if detection is activated and it is not
 * already running.
 */
package com.galvetro.by.clapfinder.lostphone.ui.settingSound

import app.preferences.PreferenceHelper
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.service.ClapOrWhistleDetectService
import app.config.AdConfig
import com.nlbn.ads.config.BannerConfig
import app.ui.listeners.VolumeReceiver
import app.settings.SettingSoundClickListener
import app.settings.SettingSoundSeekListener
import app.settings.SoundCompletionListener
import app.sound.list.SoundAdapter
import app.settings.VolumeSeekListener
import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import app.callbacks.ActivityInjectionBase
import app.callbacks.AdPresenter
import com.nlbn.ads.util.AdConsentManager
import com.nlbn.ads.util.AdManager
import app.settings.SettingSoundServiceConnection
import com.galvetro.by.clapfinder.lostphone.databinding.SettingSoundBinding
import model.Sound
import app.settings.SoundSelectListener
import java.util.ArrayList

/**
 * binding comes from the base class through inflateBinding, and setupViews overrides a base
 * method; the public fields and update methods are reachable by the listener objects that are
 * handed this activity.
 */
class SettingSoundActivity : ActivityInjectionBase<SettingSoundBinding>(10) {
    var isPaused: Boolean = false
    /**
     * Replaced with a fresh instance in every onResume and released in onPause (while playing),
     * onResume and onDestroy, so a reference kept elsewhere may point at a released player.
     */
    var mediaPlayer: MediaPlayer = MediaPlayer()
    lateinit var adapter: SoundAdapter
    // 0 = idle, 1 = playing, 2 = paused
    var playState: Int = 0
    var isMuted = false
    lateinit var sound: Sound
    /**
     * Stored duration label; highlightDuration recognises only "15s", "30s", "1m" and "2m".
     */
    var duration = ""
    /**
     * Loaded from the is_activate preference; startDetectService starts detection only while it is
     * true.
     */
    var isActivated = false
    /**
     * Sensitivity label; setupViews maps five known labels to seek-bar progress, the default "30x"
     * to 75.
     */
    var sensitivity = "30x"
    var isFlashLightOn = false
    var isVibrationOn = false
    lateinit var audioManager: AudioManager
    var detectService: ClapOrWhistleDetectService? = null

    /**
     * Not assigned in this class; setupViews and onBackPressed read it, so it must be set before
     * either runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var preferenceHelper: PreferenceHelper

    /**
     * Bound in onStart and unbound in onStop.
     */
    val serviceConnection = SettingSoundServiceConnection(this, 3)

    /**
     * Registered in setupViews and unregistered in onDestroy.
     */
    val volumeReceiver = VolumeReceiver(this, 6)

    /**
     * Derives playState from the player itself, so it only ever sets 1 or 2, never 0. It also
     * re-attaches the completion listener on every call, which covers the fresh player created in
     * onResume.
     */
    fun updatePlayIcon(mediaPlayer: MediaPlayer) {
        if (mediaPlayer.isPlaying) {
            binding.imgPlay.setImageResource(R.drawable.ic_pause)
            playState = 1
        } else {
            binding.imgPlay.setImageResource(R.drawable.ic_play)
            playState = 2
        }
        mediaPlayer.setOnCompletionListener(SoundCompletionListener(this, 0))
    }

    /**
     * From idle or paused, it reloads the asset and starts from the beginning, because reset drops
     * the old data source; a paused preview therefore restarts rather than resumes. From playing,
     * it only pauses.
     */
    fun togglePlayback() {
        when (playState) {
            0, 2 -> {
                mediaPlayer.reset()
                // openFd throws an IOException if sound.soundPath names no asset, before the
                // player is touched beyond reset.
                val afd = assets.openFd(sound.soundPath)
                mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                // The player does not need the caller to keep the descriptor open once
                // setDataSource returns, so it is closed right away.
                afd.close()
                // prepare is synchronous, so start below runs only after loading has finished.
                mediaPlayer.prepare()
                mediaPlayer.start()
                updatePlayIcon(mediaPlayer)
            }

            1 -> {
                mediaPlayer.pause()
                // updatePlayIcon already leaves playState at 2 here because the player has just
                // been paused.
                updatePlayIcon(mediaPlayer)
                playState = 2
            }
        }
    }

    /**
     * Marks exactly one of the four duration buttons with the selected background and black text
     * and resets the other three; any other string matches no branch and leaves all four as they
     * were. For example, "1m" selects btnDuration1m and greys 15s, 30s and 2m.
     */
    fun highlightDuration(duration: String) {
        when (duration) {
            "15s" -> {
                binding.btnDuration15s.setBackgroundResource(R.drawable.bg_time_duration_select)
                binding.btnDuration15s.setTextColor(ContextCompat.getColor(this, R.color.black))

                binding.btnDuration30s.setBackgroundResource(R.drawable.bg_time_duration_not_select)
                binding.btnDuration30s.setTextColor(ContextCompat.getColor(this, R.color.color_no_select_duration))
                binding.btnDuration1m.setBackgroundResource(R.drawable.bg_time_duration_not_select)
                binding.btnDuration1m.setTextColor(ContextCompat.getColor(this, R.color.color_no_select_duration))
                binding.btnDuration2m.setBackgroundResource(R.drawable.bg_time_duration_not_select)
                binding.btnDuration2m.setTextColor(ContextCompat.getColor(this, R.color.color_no_select_duration))
            }

            "30s" -> {
                binding.btnDuration15s.setBackgroundResource(R.drawable.bg_time_duration_not_select)
                binding.btnDuration15s.setTextColor(ContextCompat.getColor(this, R.color.color_no_select_duration))

                binding.btnDuration30s.setBackgroundResource(R.drawable.bg_time_duration_select)
                binding.btnDuration30s.setTextColor(ContextCompat.getColor(this, R.color.black))

                binding.btnDuration1m.setBackgroundResource(R.drawable.bg_time_duration_not_select)
                binding.btnDuration1m.setTextColor(ContextCompat.getColor(this, R.color.color_no_select_duration))
                binding.btnDuration2m.setBackgroundResource(R.drawable.bg_time_duration_not_select)
                binding.btnDuration2m.setTextColor(ContextCompat.getColor(this, R.color.color_no_select_duration))
            }

            "1m" -> {
                binding.btnDuration15s.setBackgroundResource(R.drawable.bg_time_duration_not_select)
                binding.btnDuration15s.setTextColor(ContextCompat.getColor(this, R.color.color_no_select_duration))

                binding.btnDuration30s.setBackgroundResource(R.drawable.bg_time_duration_not_select)
                binding.btnDuration30s.setTextColor(ContextCompat.getColor(this, R.color.color_no_select_duration))

                binding.btnDuration1m.setBackgroundResource(R.drawable.bg_time_duration_select)
                binding.btnDuration1m.setTextColor(ContextCompat.getColor(this, R.color.black))

                binding.btnDuration2m.setBackgroundResource(R.drawable.bg_time_duration_not_select)
                binding.btnDuration2m.setTextColor(ContextCompat.getColor(this, R.color.color_no_select_duration))
            }

            "2m" -> {
                binding.btnDuration15s.setBackgroundResource(R.drawable.bg_time_duration_not_select)
                binding.btnDuration15s.setTextColor(ContextCompat.getColor(this, R.color.color_no_select_duration))

                binding.btnDuration30s.setBackgroundResource(R.drawable.bg_time_duration_not_select)
                binding.btnDuration30s.setTextColor(ContextCompat.getColor(this, R.color.color_no_select_duration))
                binding.btnDuration1m.setBackgroundResource(R.drawable.bg_time_duration_not_select)
                binding.btnDuration1m.setTextColor(ContextCompat.getColor(this, R.color.color_no_select_duration))
                binding.btnDuration2m.setBackgroundResource(R.drawable.bg_time_duration_select)
                binding.btnDuration2m.setTextColor(ContextCompat.getColor(this, R.color.black))

            }
        }
    }

    fun updateFlashSwitch(isFlashLightOn: Boolean) {
        if (isFlashLightOn) {
            binding.imgSwitchFlashLight.setBackgroundResource(R.drawable.ic_switch_on)
        } else {
            binding.imgSwitchFlashLight.setBackgroundResource(R.drawable.ic_switch_off)
        }
    }

    /**
     * Inverted compared with the flash and vibration switches: the switch shows on when sound is
     * not muted.
     */
    fun updateSoundSwitch(isMuted: Boolean) {
        if (!isMuted) {
            binding.ibMute.setBackgroundResource(R.drawable.ic_switch_on)
        } else {
            binding.ibMute.setBackgroundResource(R.drawable.ic_switch_off)
        }
    }

    fun updateVibrationSwitch(isVibrationOn: Boolean) {
        if (isVibrationOn) {
            binding.imgSwitchVibration.setBackgroundResource(R.drawable.ic_switch_on)
        } else {
            binding.imgSwitchVibration.setBackgroundResource(R.drawable.ic_switch_off)
        }
    }

    /**
     * mutate gives the seek bar its own copy of the progress drawable state, so the colour filter
     * does not spread to other views using the same drawable resource. The muted branch uses the
     * mute colour and thumb, the other branch the normal ones.
     */
    fun updateMuteState(isMuted: Boolean) {
        if (isMuted) {
            val background = binding.sbVolume.progressDrawable.mutate()
            val progressColor = ContextCompat.getColor(this, R.color.color_seek_bar_mute)
            val thumbDrawable = ContextCompat.getDrawable(this, R.drawable.ic_thumb_mute)
            background.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
            binding.sbVolume.progressDrawable = background
            binding.sbVolume.thumb = thumbDrawable
        } else {
            val background = binding.sbVolume.progressDrawable.mutate()
            val progressColor = ContextCompat.getColor(this, R.color.color_seek_bar_n_mute)
            val thumbDrawable = ContextCompat.getDrawable(this, R.drawable.ic_custom_thumb)
            background.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
            binding.sbVolume.progressDrawable = background
            binding.sbVolume.thumb = thumbDrawable
        }
    }

    /**
     * Wires the controls that need no loaded data; the sound list, volume bar, vibration and flash
     * listeners are set in setupViews. Each SettingSoundClickListener gets a distinct index: 0 to
     * 8 here, 9 and 10 in setupViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.llPlay.setOnClickListener(
            SettingSoundClickListener(
                this,
                0
            )
        )
        binding.imgPlay.setOnClickListener(
            SettingSoundClickListener(
                this,
                1
            )
        )
        binding.sbSoundSensitive.setOnSeekChangeListener(SettingSoundSeekListener(this))
        binding.ibMute.setOnClickListener(
            SettingSoundClickListener(
                this,
                2
            )
        )
        binding.btnDuration15s.setOnClickListener(
            SettingSoundClickListener(
                this,
                3
            )
        )
        binding.btnDuration30s.setOnClickListener(
            SettingSoundClickListener(
                this,
                4
            )
        )
        binding.btnDuration1m.setOnClickListener(
            SettingSoundClickListener(
                this,
                5
            )
        )
        binding.btnDuration2m.setOnClickListener(
            SettingSoundClickListener(
                this,
                6
            )
        )
        binding.btnApply.setOnClickListener(
            SettingSoundClickListener(
                this,
                7
            )
        )
        binding.imgBack.setOnClickListener(
            SettingSoundClickListener(
                this,
                8
            )
        )
    }

    /**
     * Runs only when detection is activated in preferences and the service is not already running,
     * so repeated calls do not start it twice. From Android O, startForegroundService is used,
     * which obliges the service to call startForeground shortly after it starts.
     */
    fun startDetectService() {
        val serviceIntent = Intent(this, ClapOrWhistleDetectService::class.java)
        if (isActivated && !AdHelper.isServiceRunning(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent)
            } else {
                startService(serviceIntent)
            }
        }
    }

    fun stopDetectService() {
        if (AdHelper.isServiceRunning(this)) {
            val service = Intent(this, ClapOrWhistleDetectService::class.java)
            stopService(service)
            // The system stops counting the service as running at once; its onDestroy, which
            // clears the flag, comes later, too late for a restart right after (Apply).
            ClapOrWhistleDetectService.isRunning = false
        }
    }

    /**
     * super.onBackPressed is not called; finish closes the screen after the service is started
     * when needed and markSettingDone is called on preferenceHelper.
     */
    override fun onBackPressed() {
        startDetectService()
        // The return is counted as the back icon counts it.
        isActive = true
        preferenceHelper.markSettingDone()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
        // Pairs with registerReceiver in setupViews. unregisterReceiver throws
        // IllegalArgumentException if the receiver was never registered, so setupViews must have run
        // first.
        unregisterReceiver(volumeReceiver)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with bindService in onStart, so each start and stop cycle binds and unbinds once.
        unbindService(serviceConnection)
    }

    override fun onPause() {
        super.onPause()
        // Only a playing preview is torn down. After stop, updatePlayIcon sees a player that is
        // not playing, so it shows the play icon and sets playState to 2, replacing the 0 just
        // set. A player that was not playing is kept until onResume releases it.
        if (playState == 1) {
            mediaPlayer.pause()
            mediaPlayer.stop()
            playState = 0
            updatePlayIcon(mediaPlayer)
            mediaPlayer.release()
        }
    }

    override fun onStart() {
        super.onStart()
        // Flags 0 leave out BIND_AUTO_CREATE, so this binding never creates the service; the
        // connection is made only while the service exists because it was started elsewhere, such
        // as by startDetectService.
        bindService(Intent(this, ClapOrWhistleDetectService::class.java), serviceConnection, 0)
    }

    override fun onResume() {
        super.onResume()
        // A new player is needed after onPause may have released the previous one; one that was
        // not playing is released here. With a fresh idle player, updatePlayIcon sets playState
        // to 2 and shows the play icon.
        mediaPlayer.release()
        mediaPlayer = MediaPlayer()
        updatePlayIcon(mediaPlayer)
    }

    override fun setupViews() {
        // Throws if the launching intent has no "sound" extra or it is not a Sound, since the
        // result is cast to a non-null Sound. Its id later picks the list item.
        sound = intent.getSerializableExtra("sound") as Sound

        binding.tvTitle.text = sound.title

        isActivated = preferenceHelper.sharedPreferences.getBoolean("is_activate", false)

        isMuted = preferenceHelper.sharedPreferences.getBoolean("sound_mute", false)
        // getString returns the default when the key is absent; .toString() turns a stored null
        // into the text "null", which matches none of the cases below.
        sensitivity = preferenceHelper.sharedPreferences.getString("sound_sensitive", "30x").toString()

        binding.tvTitle.isSelected = true
        // Maps the five stored labels to evenly spaced steps: 0x to 0, 20x to 25, 25x to 50, 30x
        // to 75 and 40x to 100. An unknown label leaves the seek bar at its layout value.
        when (sensitivity) {
            "0x" -> binding.sbSoundSensitive.setProgress(0f)
            "20x" -> binding.sbSoundSensitive.setProgress(25f)
            "25x" -> binding.sbSoundSensitive.setProgress(50f)
            "30x" -> binding.sbSoundSensitive.setProgress(75f)
            "40x" -> binding.sbSoundSensitive.setProgress(100f)
        }
        // The switch image and the volume bar colours both follow the stored mute flag; the bar is
        // also disabled further down when muted.
        updateSoundSwitch(isMuted)
        updateMuteState(isMuted)

        duration = preferenceHelper.sharedPreferences.getString("sound_duration", "15s").toString()

        highlightDuration(duration)
        // While muted, the volume bar cannot be dragged.
        binding.sbVolume.isEnabled = !isMuted

        isFlashLightOn = preferenceHelper.sharedPreferences.getBoolean("flash_light", false)
        updateFlashSwitch(isFlashLightOn)

        isVibrationOn = preferenceHelper.sharedPreferences.getBoolean("vibration", false)
        updateVibrationSwitch(isVibrationOn)

        // Each Sound's first argument equals its position in this list. selectPosition and
        // scrollToPosition below pass sound.id as a list position, so the order and numbering
        // must stay in step.
        val sounds = ArrayList<Sound>()
        sounds.add(
            Sound(
                0,
                R.drawable.ic_dog,
                R.drawable.bg_layout_tap,
                getString(R.string.string_dog_barking),
                "music_dog.mp3"
            )
        )
        sounds.add(
            Sound(
                1,
                R.drawable.ic_cat_meowing,
                R.drawable.bg_cat_meowing,
                getString(R.string.string_cat_meowing),
                "music_cat.mp3"
            )
        )
        sounds.add(
            Sound(
                2,
                R.drawable.ic_hey_stay_here,
                R.drawable.bg_hey_stay_here,
                getString(R.string.string_hey_stay_here),
                "hey_stay_here.mp3"
            )
        )
        sounds.add(
            Sound(
                3,
                R.drawable.ic_whistlee,
                R.drawable.bg_whistle,
                getString(R.string.string_whistle),
                "whistle.wav"
            )
        )
        sounds.add(
            Sound(
                4,
                R.drawable.ic_hello,
                R.drawable.bg_hello,
                getString(R.string.string_hello),
                "hello.mp3"
            )
        )
        sounds.add(
            Sound(
                5,
                R.drawable.ic_car_horn,
                R.drawable.bg_car_horn,
                getString(R.string.string_car_honk),
                "car_horn.mp3"
            )
        )
        sounds.add(
            Sound(
                6,
                R.drawable.ic_door_bell,
                R.drawable.bg_door_bell,
                getString(R.string.string_door_bell),
                "door_bell.mp3"
            )
        )
        sounds.add(
            Sound(
                7,
                R.drawable.ic_party_horn,
                R.drawable.bg_party_horn,
                getString(R.string.string_party_horn),
                "party_horn.mp3"
            )
        )
        sounds.add(
            Sound(
                8,
                R.drawable.ic_police_whistle,
                R.drawable.bg_police_whistle,
                getString(R.string.string_police_whistle),
                "police_whistle.mp3"
            )
        )
        sounds.add(
            Sound(
                9,
                R.drawable.ic_trumpet,
                R.drawable.bg_trumpet,
                getString(R.string.string_trumpet),
                "trumpet.mp3"
            )
        )
        adapter = SoundAdapter(sounds)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rcvSound.layoutManager = layoutManager

        // Selection and scroll position are set before the adapter is attached; the layout manager
        // keeps the scroll request and applies it at the next layout. An id of 10 or more would
        // point past the end of the ten-item list.
        adapter.selectPosition(sound.id)
        layoutManager.scrollToPosition(sound.id)
        binding.rcvSound.adapter = adapter
        adapter.listener = SoundSelectListener(this, 2)


        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        val intentFilter = IntentFilter()
        // Registered for the system broadcast sent when a stream volume changes; the action is
        // given as a raw string.
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION")
        registerReceiver(volumeReceiver, intentFilter)

        // The bar works in the music stream's own volume steps, not a percentage: with a maximum
        // of 15 and a current volume of 5, max becomes 15 and progress 5, a third of the bar.
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        binding.sbVolume.max = maxVolume
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        binding.sbVolume.progress = currentVolume

        binding.sbVolume.setOnSeekBarChangeListener(VolumeSeekListener(this))
        // Indexes 10 (vibration) and 9 (flash) continue the numbering from onCreate.
        binding.imgSwitchVibration.setOnClickListener(
            SettingSoundClickListener(
                this,
                10
            )
        )

        binding.imgSwitchFlashLight.setOnClickListener(
            SettingSoundClickListener(
                this,
                9
            )
        )

        // When ads cannot be requested, nothing in this block runs, so neither ad container is
        // hidden and both keep their layout visibility.
        if (AdConsentManager.getInstance(this).canRequestAds()) {
            if (AdConfig.isNativeEnabled) {
                AdManager.getInstance().loadNativeAd(
                    this,
                    AdPresenter(this, 6),
                    getString(R.string.native_sound_detail)
                )
            } else {
                AdHelper.hide(binding.frAds)
            }

            // The collapsible banner takes precedence: the plain banner loads only when
            // collapsible is off, and the banner view is hidden only when both are off.
            if (AdConfig.isBannerCollapsibleEnabled) {
                val bannerConfig =
                    BannerConfig()
                bannerConfig.label = getString(R.string.banner_collapse)
                bannerConfig.style = 4
                // The remote Long is narrowed with toInt, which keeps only its low 32 bits for
                // values outside the Int range; fetchInterval then copies the same number.
                bannerConfig.refreshInterval =
                    remoteconfig.RemoteConfigClient.getInstance().getLong("cb_fetch_interval")
                        .toInt()
                bannerConfig.fetchInterval =
                    bannerConfig.refreshInterval
                AdManager.getInstance().loadBanner(
                    this, findViewById<ViewGroup>(R.id.banner),
                    findViewById<ViewGroup>(R.id.shimmer),
                    bannerConfig
                )
            } else if (AdConfig.isBannerEnabled) {
                val bannerConfig =
                    BannerConfig()
                bannerConfig.label = getString(R.string.banner_all)
                bannerConfig.style = 2
                bannerConfig.refreshInterval =
                    remoteconfig.RemoteConfigClient.getInstance().getLong("cb_fetch_interval")
                        .toInt()
                bannerConfig.fetchInterval =
                    bannerConfig.refreshInterval
                AdManager.getInstance().loadBanner(
                    this, findViewById<ViewGroup>(R.id.banner),
                    findViewById<ViewGroup>(R.id.shimmer),
                    bannerConfig
                )
            } else {
                AdHelper.hide(binding.banner)
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): SettingSoundBinding {
        return SettingSoundBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmStatic
        var isActive: Boolean = false
    }
}
