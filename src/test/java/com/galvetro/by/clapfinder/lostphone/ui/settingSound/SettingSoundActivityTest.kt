/*
 * Tests the sound settings screen together with the detection service, preferences, the media
 * player and the music volume. Tests open it with a sound from AdHelper.sounds and read the stored
 * settings back. They change sensitivity, duration, mute, flash and vibration and check what Apply
 * writes. Playback is checked through a shadow media player whose assets are told apart by content
 * hash. Several tests create a running detection service so that stops and starts can be seen in
 * the shadow application's queues. tearDown destroys those services and resets the screen's static
 * isActive flag and the DataSource registry.
 */
package com.galvetro.by.clapfinder.lostphone.ui.settingSound

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Looper
import android.view.KeyEvent
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.databinding.SettingSoundBinding
import com.galvetro.by.clapfinder.lostphone.service.ClapOrWhistleDetectService
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.successfully.SuccessfullyActivity
import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource
import java.io.FileDescriptor
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingSoundActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("clap_finder_prefs", Context.MODE_PRIVATE)
    private val audio = app.getSystemService(AudioManager::class.java)!!
    private val serviceName = ComponentName(app, ClapOrWhistleDetectService::class.java)
    /**
     * Every created service is recorded here so tearDown can destroy it, even when an assertion
     * fails midway.
     */
    private val services = mutableListOf<ServiceController<ClapOrWhistleDetectService>>()

    @After
    fun tearDown() {
        // isActive is a static flag on the screen class, and the last test expects it to be true;
        // resetting it, and the DataSource transforms, keeps one test's state out of the next.
        services.forEach { it.destroy() }
        SettingSoundActivity.isActive = false
        DataSource.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(soundId: Int = 0): SettingSoundActivity {
        // The chosen sound travels as the sound extra, exactly as another screen would pass it.
        // Index 3 is expected to be Whistle, 9 Trumpet and 4 the sound stored with id 4.
        val intent = Intent(app, SettingSoundActivity::class.java).putExtra("sound", AdHelper.sounds(app)[soundId])
        return Robolectric.buildActivity(SettingSoundActivity::class.java, intent).setup().get().also {
            idle()
            shadowOf(app).clearStartedServices() // the host counts binding to the service as a start
        }
    }

    /** A detection service that is running (created), as home leaves it when detection is on. */
    private fun runningService() =
        Robolectric.buildService(ClapOrWhistleDetectService::class.java).create().also { services.add(it) }.get()

    private fun started(cls: Class<*>): Intent {
        // Skips unrelated starts, such as ad or helper screens, until it finds the wanted class;
        // if none matches, the queue runs out and the !! throws.
        while (true) {
            val intent = shadowOf(app).nextStartedActivity!!
            if (intent.component?.className == cls.name) return intent
        }
    }

    /**
     * Returns the resource id a drawable was inflated from, so icons and backgrounds can be
     * compared by resource.
     */
    private fun res(drawable: Drawable?) = shadowOf(drawable).createdFromResId

    /**
     * One flag per duration button, in the order 15s, 30s, 1m, 2m, that is true where the selected
     * background is set.
     */
    private fun highlighted(b: SettingSoundBinding) = listOf(b.btnDuration15s, b.btnDuration30s, b.btnDuration1m, b.btnDuration2m)
        .map { res(it.background) == R.drawable.bg_time_duration_select }

    /** Tells assets apart by content: all of them are played from offset 0 of their own file. */
    private fun key(fd: FileDescriptor) = FileInputStream(fd).channel.let { channel ->
        ByteBuffer.allocate(channel.size().toInt()).also { channel.read(it, 0) }.array().contentHashCode().toString()
    }

    @Test
    fun fromHomeTrumpetIsSetUpAppliedAndNamedOnTheSuccessScreen() {
        // Tapping the first sound on home must start the settings screen; its intent is then used
        // to build the screen under test.
        Robolectric.buildActivity(HomeActivity::class.java).setup().get().binding.rvSound.getChildAt(0).performClick()
        idle()
        val settings = Robolectric.buildActivity(SettingSoundActivity::class.java, started(SettingSoundActivity::class.java))
            .setup().get()
        val b = settings.binding
        // Row 9 is scrolled into view and laid out over 100 ms so its view holder exists before
        // the click.
        b.rcvSound.scrollToPosition(9)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        b.rcvSound.findViewHolderForAdapterPosition(9)!!.itemView.performClick()
        assertEquals("Trumpet", b.tvTitle.text.toString())

        // Position 25 is the second sensitivity tick, which is stored as 20x on Apply.
        b.sbSoundSensitive.progress = 25
        b.ibMute.performClick()
        b.btnDuration1m.performClick()
        b.imgSwitchFlashLight.performClick()
        b.btnApply.performClick()
        idle()

        // All five settings must be in preferences after Apply, and the success screen must name
        // the selected sound.
        assertEquals(9, prefs.getInt("sound_id", -1))
        assertEquals("20x", prefs.getString("sound_sensitive", null))
        assertTrue(prefs.getBoolean("sound_mute", false))
        assertEquals("1m", prefs.getString("sound_duration", null))
        assertTrue(prefs.getBoolean("flash_light", false))
        val success = Robolectric.buildActivity(SuccessfullyActivity::class.java, started(SuccessfullyActivity::class.java))
            .setup().get()
        assertEquals("Trumpet applied successfully", success.binding.tvActivate.text.toString())
    }

    @Test
    fun theScreenShowsTheStoredSettings() {
        // Stored mute, a 2m duration, flash on and vibration off must all show on open without any
        // tap.
        prefs.edit().putBoolean("sound_mute", true).putString("sound_duration", "2m").putBoolean("flash_light", true)
            .putBoolean("vibration", false).commit()
        // The volume bar shows the music stream volume, here 7, even while muted.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        val b = open(3).binding

        assertEquals("Whistle", b.tvTitle.text.toString())
        // Mute being on shows the switch-off icon and disables the volume bar.
        assertEquals(R.drawable.ic_switch_off, res(b.ibMute.background))
        assertFalse(b.sbVolume.isEnabled)
        assertEquals(7, b.sbVolume.progress)
        assertEquals(listOf(false, false, false, true), highlighted(b))
        assertEquals(R.drawable.ic_switch_on, res(b.imgSwitchFlashLight.background))
        assertEquals(R.drawable.ic_switch_off, res(b.imgSwitchVibration.background))
    }

    @Test
    fun theSensitivityMapsBothWaysBetweenLabelAndBarPosition() {
        // Each label sits 25 steps apart on the bar: 0x at 0, 20x at 25, 25x at 50, 30x at 75 and
        // 40x at 100. The label is passed as the assertion message.
        listOf("0x", "20x", "25x", "30x", "40x").forEachIndexed { tick, label ->
            prefs.edit().putString("sound_sensitive", label).commit()
            assertEquals(label, tick * 25, open().binding.sbSoundSensitive.progress)
        }
        val settings = open()
        // The reverse direction reads the label from the position; 60 lies between ticks and is
        // expected to read as 25x.
        for ((position, label) in listOf(0 to "0x", 25 to "20x", 50 to "25x", 75 to "30x", 100 to "40x", 60 to "25x")) {
            settings.binding.sbSoundSensitive.progress = position
            assertEquals(label, settings.sensitivity)
        }
    }

    @Test
    fun theDurationButtonsAreHighlightedOneAtATime() {
        val settings = open()
        val b = settings.binding
        assertEquals(listOf(true, false, false, false), highlighted(b))
        val buttons = listOf(b.btnDuration15s, b.btnDuration30s, b.btnDuration1m, b.btnDuration2m)
        // Clicks go from 2m back to 15s, so each step also checks that the earlier highlight was
        // cleared. 15s is highlighted at start when nothing is stored.
        for (i in buttons.indices.reversed()) {
            buttons[i].performClick()
            assertEquals(buttons[i].text.toString(), settings.duration)
            assertEquals(List(4) { it == i }, highlighted(b))
        }
    }

    @Test
    fun playStopsDetectionAndPlaysThenPausesAndTheEndRestoresThePlayIcon() {
        // A created service is needed so the stop that play sends shows up in the stopped-service
        // queue.
        runningService()
        // File descriptors are matched to media info by a hash of their content, because every
        // asset is opened at offset 0 of its own file, so offsets alone cannot tell them apart.
        DataSource.setFileDescriptorTransform { fd, _ -> key(fd) }
        val trumpet = app.assets.openFd("trumpet.mp3").use { key(it.fileDescriptor) }
        // MediaInfo(1000, 0) gives trumpet a one-second duration with no preparation delay, so
        // playback ends after one second of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(trumpet), MediaInfo(1000, 0))
        val settings = open(9)
        val b = settings.binding

        b.llPlay.performClick()
        // Play must stop detection before it starts playing, so the microphone is not listening to
        // the sound itself.
        assertEquals(serviceName, shadowOf(app).nextStoppedService.component)
        assertEquals(DataSource.toDataSource(trumpet), shadowOf(settings.mediaPlayer).dataSource)
        assertTrue(settings.mediaPlayer.isPlaying)
        assertEquals(R.drawable.ic_pause, res(b.imgPlay.drawable))

        b.imgPlay.performClick()
        assertFalse(settings.mediaPlayer.isPlaying)
        assertEquals(R.drawable.ic_play, res(b.imgPlay.drawable))

        b.imgPlay.performClick()
        assertEquals(R.drawable.ic_pause, res(b.imgPlay.drawable))
        // After the one-second duration the player completes, and the completion resets the icon
        // to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(settings.mediaPlayer.isPlaying)
        assertEquals(R.drawable.ic_play, res(b.imgPlay.drawable))
    }

    @Test
    fun eachPlayerIsReleasedWhenItIsReplacedAndWhenTheScreenCloses() {
        val intent = Intent(app, SettingSoundActivity::class.java).putExtra("sound", AdHelper.sounds(app)[0])
        val controller = Robolectric.buildActivity(SettingSoundActivity::class.java, intent).setup()
        val unplayed = controller.get().mediaPlayer
        // A pause and resume must create a new player; the one that never played has to be
        // released, which is the END state.
        controller.pause().resume()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(unplayed).state)
        val last = controller.get().mediaPlayer
        // Destroying the screen must release the current player too.
        controller.pause().stop().destroy()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).state)
    }

    @Test
    fun muteDisablesAndGreysTheVolumeBarWhichOtherwiseSetsTheMediaVolume() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        val b = open().binding
        b.ibMute.performClick()
        assertFalse(b.sbVolume.isEnabled)
        assertEquals(R.drawable.ic_switch_off, res(b.ibMute.background))
        assertEquals(R.drawable.ic_thumb_mute, res(b.sbVolume.thumb))

        b.ibMute.performClick()
        assertTrue(b.sbVolume.isEnabled)
        assertEquals(R.drawable.ic_switch_on, res(b.ibMute.background))
        assertEquals(R.drawable.ic_custom_thumb, res(b.sbVolume.thumb))
        // One D-pad step moves the bar from 5 to 6, and the listener writes the same value to the
        // music stream.
        b.sbVolume.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals(6, b.sbVolume.progress)
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun flashAndVibrationAreStoredAtOnceAndReachTheRunningService() {
        val service = runningService()
        // Binding to the detection service returns the real service's binder, so the screen can
        // set fields on the running instance.
        shadowOf(app).setComponentNameAndServiceForBindService(serviceName, service.onBind(null))
        val b = open().binding

        for (on in listOf(true, false)) {
            b.imgSwitchFlashLight.performClick()
            b.imgSwitchVibration.performClick()
            // The defaults are the opposite of the expected value, so the check fails if the key
            // was never written. Each toggle is stored at once, without Apply.
            assertEquals(on, prefs.getBoolean("flash_light", !on))
            assertEquals(on, prefs.getBoolean("vibration", !on))
            assertEquals(on, service.flashLightEnabled)
            assertEquals(on, service.vibrationEnabled)
            val icon = if (on) R.drawable.ic_switch_on else R.drawable.ic_switch_off
            assertEquals(icon, res(b.imgSwitchFlashLight.background))
            assertEquals(icon, res(b.imgSwitchVibration.background))
        }
    }

    @Test
    fun applyStoresTheShownSettingsAndRestartsRunningDetectionOnlyWhenItIsOn() {
        // Detection is marked on, so Apply has to stop and restart the running service.
        prefs.edit().putBoolean("is_activate", true).commit()
        runningService()
        open(4).binding.btnApply.performClick()
        assertEquals(serviceName, shadowOf(app).nextStoppedService.component)
        assertEquals(serviceName, shadowOf(app).nextStartedService.component)
        assertEquals(4, prefs.getInt("sound_id", -1))
        // Without any taps Apply stores the screen's defaults: unmuted, 15s and 30x, with sound 4
        // written to both id keys.
        assertFalse(prefs.getBoolean("sound_mute", true))
        assertEquals("15s", prefs.getString("sound_duration", null))
        assertEquals("30x", prefs.getString("sound_sensitive", null))
        assertEquals(4, prefs.getInt("IS_ACTIVATE_SOUND", -1))

        // With detection off, Apply stops the service and starts nothing.
        prefs.edit().putBoolean("is_activate", false).commit()
        runningService()
        open().binding.btnApply.performClick()
        assertEquals(serviceName, shadowOf(app).nextStoppedService.component)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun bothBacksRestartDetectionWhenItIsOnAndCountTheReturn() {
        // Back by icon and by key each restart detection when it is on.
        prefs.edit().putBoolean("is_activate", true).commit()
        val byIcon = open()
        byIcon.binding.imgBack.performClick()
        assertTrue(byIcon.isFinishing)
        assertEquals(serviceName, shadowOf(app).nextStartedService.component)
        val byKey = open()
        byKey.onBackPressed()
        assertTrue(byKey.isFinishing)
        assertEquals(serviceName, shadowOf(app).nextStartedService.component)
        // Each back adds one to this counter, so two backs give 2.
        assertEquals(2, prefs.getInt("count_back_home_detail_sound", 0))
        // The static flag is true after leaving the screen, which is why tearDown resets it.
        assertTrue(SettingSoundActivity.isActive)
    }
}
