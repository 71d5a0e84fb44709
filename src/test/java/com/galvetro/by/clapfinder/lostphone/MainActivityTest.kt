/*
 * Robolectric tests of MainActivity against the detection service and the clap_finder_prefs file.
 * runService builds a real service instance and registers its binder, so the activity's bind
 * reaches that instance. start sets up the activity, runs pending main-thread work and forgets the
 * services started so far, so later checks see only what clicks start. The tests cover the buttons
 * and switches, the activation toggle with and without CAMERA, and which dialog back opens for a
 * given launch count. The service field is shared with stopService, which tears it down after each
 * test.
 */
package com.galvetro.by.clapfinder.lostphone

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.callbacks.FlaggedProvider
import app.callbacks.IndexedProvider
import com.galvetro.by.clapfinder.lostphone.service.ClapOrWhistleDetectService
import com.galvetro.by.clapfinder.lostphone.ui.instructions.InstructionsActivity
import com.galvetro.by.clapfinder.lostphone.ui.setting.SettingActivity
import com.galvetro.by.clapfinder.lostphone.ui.sound.SoundActivity
import com.galvetro.by.clapfinder.lostphone.util.AdHelper
import listener.OnSoundClickListener
import model.Sound
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import ui.dialog.ExitDialog
import ui.dialog.RatingDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the same preference file the screen writes to, so the tests can seed it before start
     * and check it after clicks.
     */
    private val prefs = app.getSharedPreferences("clap_finder_prefs", Context.MODE_PRIVATE)
    private val serviceIntent = Intent(app, ClapOrWhistleDetectService::class.java)
    /**
     * Kept so that stopService can destroy whatever runService built; it stays null in tests that
     * never start a service.
     */
    private var service: ServiceController<ClapOrWhistleDetectService>? = null

    @After
    fun stopService() {
        // The service is destroyed only while it still runs, because a test may already have
        // destroyed it, as the first one does.
        if (ClapOrWhistleDetectService.isRunning) service?.destroy()
    }

    /** A detection service that is running, bound to the screens that bind it. */
    private fun runService(): ClapOrWhistleDetectService {
        service = Robolectric.buildService(ClapOrWhistleDetectService::class.java).create()
        // Maps the detection intent to this instance's binder, so the activity's bindService
        // connects to it instead of getting nothing.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            serviceIntent, ComponentName(app, ClapOrWhistleDetectService::class.java), service!!.get().onBind(serviceIntent))
        return service!!.get()
    }

    /** Starts the screen; the service it binds on start is not counted as started. */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).clearStartedServices() }

    /**
     * Pops the next started activity, so each call consumes one and must follow its click in
     * order; if nothing was started, the null result throws.
     */
    private fun startedScreen() = shadowOf(app).nextStartedActivity.component?.className

    /**
     * Reads, through the shadow, which drawable resource the sound picture's background was made
     * from.
     */
    private fun soundBackground(main: MainActivity) = shadowOf(main.binding.ivSound.background).createdFromResId

    @Test
    fun startedByNameItsButtonsOpenScreensAndItsSwitchesReachTheRunningService() {
        // Both permissions are granted here; the next test shows that without CAMERA, activation
        // starts no service.
        shadowOf(app).grantPermissions(RECORD_AUDIO, CAMERA)
        val detection = runService()
        val main = start()
        val b = main.binding

        b.btnSetting.performClick()
        assertEquals(SettingActivity::class.java.name, startedScreen())
        b.btnInstructions.performClick()
        assertEquals(InstructionsActivity::class.java.name, startedScreen())
        b.btnSound.performClick()
        assertEquals(SoundActivity::class.java.name, startedScreen())

        // Each switch click writes its preference and also sets the field on the bound running
        // service at once.
        b.switchVibration.performClick()
        assertTrue(prefs.getBoolean("vibration", false))
        assertTrue(detection.vibrationEnabled)
        b.switchFlash.performClick()
        assertTrue(prefs.getBoolean("flash_light", false))
        assertTrue(detection.flashLightEnabled)
        b.switchFlash.performClick()
        // The check passes true as the default, so a missing key would fail instead of passing.
        assertFalse(prefs.getBoolean("flash_light", true))
        assertFalse(detection.flashLightEnabled)

        // Switched on while stopped, detection starts.
        service!!.destroy()
        b.switchActivate.performClick()
        assertTrue(prefs.getBoolean("is_activate", false))
        assertEquals(serviceIntent.component, shadowOf(app).nextStartedService.component)
        assertEquals(app.getString(R.string.string_tap_to_deactivate), b.tvActivate.text)
        // The expected background is sound 0's, looked up through the same AdHelper call with a
        // listener that does nothing.
        val sound = AdHelper.getSoundById(app, object : OnSoundClickListener {
            override fun onSoundSelected(sound: Sound) {}
        }, 0)
        assertEquals(sound.backgroundRes, soundBackground(main))
    }

    @Test
    fun theActivationToggleStartsDetectionOnlyWithItsPermissionsAndStopsItWhenRunning() {
        // With only RECORD_AUDIO, activation is stored and the label flips, yet no service is
        // started.
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        val noCamera = start()
        noCamera.binding.tvActivate.performClick()
        assertTrue(prefs.getBoolean("is_activate", false))
        assertEquals(app.getString(R.string.string_tap_to_deactivate), noCamera.binding.tvActivate.text)
        assertNull(shadowOf(app).nextStartedService)

        // Activation is read back on start; switching off stops the running service.
        runService()
        val running = start()
        assertTrue(running.activated)
        // A tap on the sound picture also toggles activation; here it switches activation off.
        running.binding.ivSound.performClick()
        assertFalse(prefs.getBoolean("is_activate", true))
        assertEquals(serviceIntent.component, shadowOf(app).nextStoppedService.component)
        assertEquals(app.getString(R.string.string_tap_to_activate), running.binding.tvActivate.text)
        // The deactivated background replaces the sound's own background.
        assertEquals(R.drawable.bg_layout_tap_deactivate, soundBackground(running))
    }

    @Test
    fun backOffersTheRatingDialogOnOddLaunchesElseTheExitDialogForThisScreen() {
        // A count of 1 is an odd launch, so back offers the rating dialog.
        prefs.edit().putInt("count_open_app", 1).commit()
        val main = start()
        main.onBackPressed()
        val rating = ShadowDialog.getLatestDialog() as RatingDialog
        assertTrue(rating.isShowing)
        val rate = rating.listener as FlaggedProvider
        // Index 0 with this activity as the component marks MainActivity as the opener, and a true
        // flag marks that back opened the dialog, so the rating exit button leaves the app.
        assertEquals(0, rate.index)
        assertSame(main, rate.component)
        assertTrue(rate.flag)
        // The ad container is hidden while a dialog is up.
        assertEquals(View.GONE, main.binding.adContainer.visibility)
        rating.dismiss()

        // With an even count, the next back press gives the exit dialog instead.
        prefs.edit().putInt("count_open_app", 2).commit()
        main.onBackPressed()
        val exit = ShadowDialog.getLatestDialog() as ExitDialog
        assertEquals(0, (exit.callback as IndexedProvider).index)
        assertSame(main, (exit.callback as IndexedProvider).component)
        exit.findViewById<TextView>(R.id.tv_no)!!.performClick()
        // Runs posted main-thread work so that the dismissal and the container's restore are done
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(exit.isShowing)
        assertEquals(View.VISIBLE, main.binding.adContainer.visibility)
    }
}
