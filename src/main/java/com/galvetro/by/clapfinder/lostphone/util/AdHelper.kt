/*
 * Holds small static helpers callable from Java and Kotlin: visibility toggles, a check of the ad
 * library's switch, the detection service's in-memory running flag and the built-in sound catalog.
 * The catalog is rebuilt with localized names on each call, and ClapOrWhistleDetectService matches
 * the stored sound_id against its ids when the alarm rings.
 */
package com.galvetro.by.clapfinder.lostphone.util

import android.content.Context
import android.view.View
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.service.ClapOrWhistleDetectService
import com.nlbn.ads.util.AdManager
import listener.OnSoundClickListener
import model.Sound

object AdHelper {
    /**
     * JvmStatic makes these plain static methods for Java callers.
     */
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.visibility = View.GONE
    }

    /**
     * Reads the AdManager singleton's current switch on every call.
     */
    @JvmStatic
    fun isAdEnabled(context: Context): Boolean = AdManager.getInstance().isAdsEnabled()

    /**
     * True from the service's onCreate to its onDestroy within this process; nothing is persisted,
     * so after a process restart it reads false until the service is created again.
     */
    @JvmStatic
    fun isServiceRunning(context: Context): Boolean = ClapOrWhistleDetectService.isRunning

    /**
     * The sound with the given id from the list home shows; an unknown id gives the first sound.
     */
    @JvmStatic
    fun getSoundById(context: Context, listener: OnSoundClickListener, id: Int): Sound =
        sounds(context).firstOrNull { it.id == id } ?: sounds(context)[0]

    /**
     * The ten sounds, ids 0 to 9 in list order, with their assets and animations.
     */
    @JvmStatic
    fun sounds(context: Context): ArrayList<Sound> = arrayListOf(
        Sound(context.getString(R.string.string_dog_barking), 0, R.drawable.ic_dog, R.drawable.bg_layout_tap, "music_dog.mp3", "dog.json"),
        Sound(context.getString(R.string.string_cat_meowing), 1, R.drawable.ic_cat_meowing, R.drawable.bg_cat_meowing, "music_cat.mp3", "cat.json"),
        Sound(context.getString(R.string.string_hey_stay_here), 2, R.drawable.ic_hey_stay_here, R.drawable.bg_hey_stay_here, "hey_stay_here.mp3", "hey_stay_here.json"),
        Sound(context.getString(R.string.string_whistle), 3, R.drawable.ic_whistlee, R.drawable.bg_whistle, "whistle.wav", "whistle.json"),
        Sound(context.getString(R.string.string_hello), 4, R.drawable.ic_hello, R.drawable.bg_hello, "hello.mp3", "hello.json"),
        Sound(context.getString(R.string.string_car_honk), 5, R.drawable.ic_car_horn, R.drawable.bg_car_horn, "car_horn.mp3", "car_honk.json"),
        Sound(context.getString(R.string.string_door_bell), 6, R.drawable.ic_door_bell, R.drawable.bg_door_bell, "door_bell.mp3", "door_bell.json"),
        Sound(context.getString(R.string.string_party_horn), 7, R.drawable.ic_party_horn, R.drawable.bg_party_horn, "party_horn.mp3", "party_horn.json"),
        Sound(context.getString(R.string.string_police_whistle), 8, R.drawable.ic_police_whistle, R.drawable.bg_police_whistle, "police_whistle.mp3", "police.json"),
        Sound(context.getString(R.string.string_trumpet), 9, R.drawable.ic_trumpet, R.drawable.bg_trumpet, "trumpet.mp3", "trumpet.json"),
    )
}
