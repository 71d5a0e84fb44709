/*
 * Robolectric tests on SDK 35 of the clap detection service, with fake hardware built in setUp.
 * The fake hardware is a microphone the tests feed, camera "0" with a flash, and a media duration
 * for the dog sound. Each created MediaPlayer is recorded. startAndClap starts the service and
 * plays a clap. Because the service listens on its own thread, waitFor polls while driving the
 * main looper by hand. The tests check the alarm's sound, torch, vibration, foreground
 * notification, the mute setting, the timed stop and the teardown.
 */
package com.galvetro.by.clapfinder.lostphone.service

import android.Manifest
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.os.Vibrator
import com.galvetro.by.clapfinder.lostphone.service.Signals.clap
import com.galvetro.by.clapfinder.lostphone.service.Signals.silence
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ClapOrWhistleDetectServiceTest {

    /** A microphone that hears what a test plays, and silence otherwise. */
    private class Mic : ShadowAudioRecord.AudioRecordSource {
        /**
         * The queued samples are shared by the test thread, through play, and the service's
         * reading thread, so both sides lock on the Mic.
         */
        private val samples = ArrayDeque<Short>()
        /**
         * Counts reads so a test can tell whether listening has stopped; it is volatile so the
         * test thread sees the service thread's updates.
         */
        @Volatile var reads = 0

        @Synchronized fun play(vararg sound: ShortArray) = sound.forEach { samples.addAll(it.asList()) }

        /**
         * Always fills exactly size samples, padding with zeros once the queue runs dry, so every
         * read returns a full frame.
         */
        override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
            Thread.sleep(2) // a real read blocks until the frame is heard
            synchronized(this) {
                reads++
                for (i in 0 until size) data[offset + i] = samples.removeFirstOrNull() ?: 0
            }
            return size
        }
    }

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("clap_finder_prefs", Context.MODE_PRIVATE)
    private val cameraManager = context.getSystemService(CameraManager::class.java)!!
    private val mic = Mic()
    private val players = mutableListOf<ShadowMediaPlayer>()
    private var controller: ServiceController<ClapOrWhistleDetectService>? = null

    @Before
    fun setUp() {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Every AudioRecord the service opens reads from this one Mic.
        ShadowAudioRecord.setSourceProvider { mic }
        val flashCamera = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(flashCamera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        // Camera "0" reports a flash unit, so the service has a torch it can switch.
        shadowOf(cameraManager).addCamera("0", flashCamera)
        // The torch starts off, so torchOn turning true shows that the alarm has started blinking.
        cameraManager.setTorchMode("0", false)
        // Longer than any alarm here: the shadow player is slow to loop a short sound.
        ShadowMediaPlayer.addMediaInfo(dogSound(), ShadowMediaPlayer.MediaInfo(60_000, 0))
        // Each MediaPlayer the service creates is recorded, so the tests can count and inspect the
        // players.
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        // Flash and vibration are on and sound 0 is chosen; the tests expect dogSound as that
        // sound's data source.
        prefs.edit().putBoolean("flash_light", true).putBoolean("vibration", true).putInt("sound_id", 0).commit()
    }

    @After
    fun tearDown() {
        // The service is destroyed only if it still runs, because one test destroys it itself.
        if (ClapOrWhistleDetectService.isRunning) controller?.destroy()
    }

    /**
     * A data source equal to the one the player gets; it is used both to register the duration
     * above and in comparisons.
     */
    private fun dogSound() = context.assets.openFd("music_dog.mp3").use { DataSource.toDataSource(it) }

    private fun torchOn() = shadowOf(cameraManager).getTorchMode("0")

    private fun vibrating() = shadowOf(context.getSystemService(Vibrator::class.java)).isVibrating

    private fun startAndClap() {
        controller = Robolectric.buildService(ClapOrWhistleDetectService::class.java).create().startCommand(0, 0)
        // The clap sits between stretches of silence, so it stands out from what the mic hears
        // before and after it.
        mic.play(silence(200), clap(8000), silence(200))
    }

    /** Runs the main looper until [condition] holds, while the service's thread listens. */
    private fun waitFor(condition: () -> Boolean) {
        // Uses five seconds of wall time, because the service thread runs in real time while the
        // main looper only moves when idled.
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            // Idled each round so that work the service thread posts to the main thread gets to
            // run.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Fails the test once the deadline passes, instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(5)
        }
    }

    @Test
    fun aClapRingsTheChosenSoundBlinksAndVibratesInTheForeground() {
        startAndClap()
        waitFor { torchOn() }
        // single also checks that exactly one player was created for one clap.
        assertEquals(dogSound(), players.single().dataSource)
        assertEquals(State.STARTED, players.single().state)
        assertTrue(vibrating())

        // Unwraps the foreground notification's PendingIntent into the Intent it would send when
        // tapped.
        val stop = shadowOf(shadowOf(controller!!.get()).lastForegroundNotification.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, stop.component?.className)
        assertEquals("NOTIFICATION_ACTION", stop.action)
        assertEquals("STOP_ALL", stop.getStringExtra("ACTION"))
    }

    @Test
    fun mutedTheAlarmRingsNothingButStillBlinks() {
        prefs.edit().putBoolean("sound_mute", true).commit()
        startAndClap()
        waitFor { torchOn() }
        // When muted, no player is created at all, yet the torch still came on.
        assertTrue(players.isEmpty())
    }

    @Test
    fun theAlarmStopsAfterItsDurationAndListeningResumes() {
        prefs.edit().putString("sound_duration", "30s").commit()
        startAndClap()
        waitFor { torchOn() }
        // idleFor moves the paused main looper's clock forward, so the duration timer fires
        // without real waiting: still playing at 29 seconds, ended at 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertEquals(State.STARTED, players.single().state)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(State.END, players.single().state)
        assertFalse(torchOn())
        assertFalse(vibrating())

        // A second clap after the alarm ends creates a second player, which shows that listening
        // resumed.
        mic.play(silence(200), clap(8000), silence(200))
        waitFor { players.size == 2 }
    }

    @Test
    fun stoppingTheServiceStopsListeningSoundTorchAndVibration() {
        startAndClap()
        waitFor { torchOn() }
        // The checks that follow run without idling, so destroy must have stopped the sound, torch
        // and vibration by the time it returns.
        controller!!.destroy()
        assertEquals(State.END, players.single().state)
        assertFalse(torchOn())
        assertFalse(vibrating())
        assertFalse(ClapOrWhistleDetectService.isRunning)
        // If the count stays the same over 50 ms, the listening thread is no longer reading, since
        // a live reader reads about every 2 ms.
        val reads = mic.reads
        Thread.sleep(50)
        assertEquals(reads, mic.reads)
    }
}
