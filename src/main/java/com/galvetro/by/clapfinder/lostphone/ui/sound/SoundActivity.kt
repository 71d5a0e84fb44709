/*
 * Lets the user pick one of ten alert sounds and hear each one when tapped. setupViews reads the
 * stored IS_ACTIVATE_SOUND index and the CHECK_OPEN_SOUND flag, builds a fixed list with ids 0 to
 * 9, and passes it to SoundAdapter with this activity as the OnSoundClickListener. The flag
 * switches the screen between select mode and change mode. Select mode shows Skip and the select
 * title. Change mode hides Skip, shows the change title and preselects the stored sound. A tap
 * comes back to onSoundSelected, which records the sound, sets the flag, highlights the row and
 * plays the asset through one shared MediaPlayer that onDestroy releases.
 */
package com.galvetro.by.clapfinder.lostphone.ui.sound

import app.preferences.PreferenceHelper
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galvetro.by.clapfinder.lostphone.R
import app.sound.list.SoundAdapter
import app.sound.SoundClickListener
import viewutil.ViewFinder
import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import app.callbacks.ActivityInjectionBase
import listener.OnSoundClickListener
import com.galvetro.by.clapfinder.lostphone.databinding.SoundBinding
import model.Sound

class SoundActivity : ActivityInjectionBase<SoundBinding>(11), OnSoundClickListener {

    /**
     * Assigned only in setupViews, so onSoundSelected must not run before it, or the lateinit
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SoundAdapter
    lateinit var preferenceHelper: PreferenceHelper
    /**
     * Stays -1 until setupViews reads the stored value.
     */
    private var activateSound: Int = -1
    /**
     * One player is reused for every tap; onSoundSelected resets it instead of creating a new one.
     */
    private val mediaPlayer = MediaPlayer()
    /**
     * Null until the first tap, then always the most recently tapped sound.
     */
    var selectedSound: Sound? = null

    companion object {
        fun newIntent(context: Context) = Intent(context, SoundActivity::class.java)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): SoundBinding {
        val view = layoutInflater.inflate(R.layout.activity_sound, null, false)
        // id of the first required child view that is missing from the layout
        var missingId = R.id.btnDone
        // Same first-missing pattern as in the settings screen: if btnDone and ll_toolbar exist
        // but rlOk does not, the exception names rlOk. ll_toolbar and rlOk are checked but not
        // kept in the binding.
        val btnDone = ViewFinder.findChildViewById(R.id.btnDone, view) as TextView?
        if (btnDone != null) {
            missingId = R.id.ll_toolbar
            if ((ViewFinder.findChildViewById(R.id.ll_toolbar, view) as ConstraintLayout?) != null) {
                missingId = R.id.rlOk
                if ((ViewFinder.findChildViewById(R.id.rlOk, view) as RelativeLayout?) != null) {
                    missingId = R.id.rv_sound
                    val rvSound = ViewFinder.findChildViewById(R.id.rv_sound, view) as RecyclerView?
                    if (rvSound != null) {
                        missingId = R.id.tvSkip
                        val tvSkip = ViewFinder.findChildViewById(R.id.tvSkip, view) as TextView?
                        if (tvSkip != null) {
                            missingId = R.id.tvTitle
                            val tvTitle = ViewFinder.findChildViewById(R.id.tvTitle, view) as TextView?
                            if (tvTitle != null) {
                                return SoundBinding(view as ConstraintLayout, btnDone, rvSound, tvSkip, tvTitle)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one required view is absent, with missingId naming the first absent
        // view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onSoundSelected(sound: Sound) {
        selectedSound = sound
        // Writes the same key that setupViews reads, so the next time the screen is built it opens
        // in change mode.
        preferenceHelper.setFlag("CHECK_OPEN_SOUND")
        // Uses the id as a list position, which holds because ids 0 to 9 are added in that order
        // in setupViews.
        adapter.selectPosition(sound.id)
        // reset returns the player to the idle state, which setDataSource requires. Without it, a
        // second tap on an already playing player would throw IllegalStateException.
        mediaPlayer.reset()

        // AssetManager.openFd only works for assets stored uncompressed. The offset and length are
        // needed because the descriptor covers a range inside the packaged file, not a separate
        // file.
        val afd = assets.openFd(sound.soundPath)
        mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        afd.close()

        // prepare is synchronous, so start runs only after the data source is ready.
        mediaPlayer.prepare()
        mediaPlayer.start()
    }

    override fun onDestroy() {
        // Releasing here frees the native player. The mediaPlayer field can no longer be used
        // after this call.
        mediaPlayer.release()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // finishAffinity closes this activity and every one below it in the same task, so Back
        // leaves the app instead of returning to an earlier screen.
        super.onBackPressed()
        finishAffinity()
    }

    override fun setupViews() {
        // Defaults to 0 when the key is absent, so change mode with nothing stored preselects the
        // dog sound, id 0.
        activateSound = preferenceHelper.sharedPreferences.getInt("IS_ACTIVATE_SOUND", 0)
        if (preferenceHelper.getFlag("CHECK_OPEN_SOUND") == true) {
            AdHelper.hide(binding.tvSkip)
        } else {
            AdHelper.show(binding.tvSkip)
        }

        // Each id equals the sound's list position, since they are added in order 0 to 9.
        // selectPosition depends on this.
        val listSound = ArrayList<Sound>()
        val dogSound = Sound(
            0,
            R.drawable.ic_dog,
            R.drawable.bg_layout_tap_deactivate,
            getString(R.string.string_dog_barking),
            "music_dog.mp3"
        )
        listSound.add(dogSound)
        val catSound = Sound(
            1,
            R.drawable.ic_cat_meowing,
            R.drawable.bg_layout_tap_deactivate,
            getString(R.string.string_cat_meowing),
            "music_cat.mp3"
        )
        listSound.add(catSound)
        val heyStayHereSound = Sound(
            2,
            R.drawable.ic_hey_stay_here,
            R.drawable.bg_layout_tap_deactivate,
            getString(R.string.string_hey_stay_here),
            "hey_stay_here.mp3"
        )
        listSound.add(heyStayHereSound)
        val whistleSound = Sound(
            3,
            R.drawable.ic_whistlee,
            R.drawable.bg_layout_tap_deactivate,
            getString(R.string.string_whistle),
            "whistle.wav"
        )
        listSound.add(whistleSound)
        val helloSound = Sound(
            4,
            R.drawable.ic_hello,
            R.drawable.bg_layout_tap_deactivate,
            getString(R.string.string_hello),
            "hello.mp3"
        )
        listSound.add(helloSound)
        val carHornSound = Sound(
            5,
            R.drawable.ic_car_horn,
            R.drawable.bg_layout_tap_deactivate,
            getString(R.string.string_car_honk),
            "car_horn.mp3"
        )
        listSound.add(carHornSound)
        val doorBellSound = Sound(
            6,
            R.drawable.ic_door_bell,
            R.drawable.bg_layout_tap_deactivate,
            getString(R.string.string_door_bell),
            "door_bell.mp3"
        )
        listSound.add(doorBellSound)
        val partyHornSound = Sound(
            7,
            R.drawable.ic_party_horn,
            R.drawable.bg_layout_tap_deactivate,
            getString(R.string.string_party_horn),
            "party_horn.mp3"
        )
        listSound.add(partyHornSound)
        val policeWhistleSound = Sound(
            8,
            R.drawable.ic_police_whistle,
            R.drawable.bg_layout_tap_deactivate,
            getString(R.string.string_police_whistle),
            "police_whistle.mp3"
        )
        listSound.add(policeWhistleSound)
        val trumpetSound = Sound(
            9,
            R.drawable.ic_trumpet,
            R.drawable.bg_layout_tap_deactivate,
            getString(R.string.string_trumpet),
            "trumpet.mp3"
        )
        listSound.add(trumpetSound)


        // The adapter is built anew with the screen, so a selection made through onSoundSelected is
        // lost when the screen is recreated; only change mode restores one from activateSound.
        adapter = SoundAdapter(listSound, this)

        if (preferenceHelper.getFlag("CHECK_OPEN_SOUND") == true) {
            binding.tvTitle.text = getString(R.string.txt_change_sound)
            // activateSound is the stored index, used directly as a list position. For example, a
            // stored 3 highlights the whistle row.
            adapter.selectPosition(activateSound)
        } else {
            binding.tvTitle.text = getString(R.string.txt_select_sound)
        }
        // The adapter is attached after selectPosition, so the first draw already shows the
        // preselected row.
        binding.rvSound.adapter = adapter
        // Index 0 marks Skip and 1 marks Done inside SoundClickListener.
        binding.tvSkip.setOnClickListener(SoundClickListener(this, 0))
        binding.btnDone.setOnClickListener(SoundClickListener(this, 1))
    }


}
