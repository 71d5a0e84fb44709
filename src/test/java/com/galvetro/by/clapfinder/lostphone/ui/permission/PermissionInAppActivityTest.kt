/*
 * Provides the frame-stepping idle helper shared by both permission tests, and tests the in-app
 * permission screen that home opens. The screen asks for microphone, camera and notification one
 * row at a time. A granted row is disabled. The first missing row, in that order, pulses after
 * about five seconds, and once all three are granted the screen closes itself after a short delay.
 * Grants made in system settings while away are picked up on return, and a denial offers the app's
 * settings page through a dialog.
 */
package com.galvetro.by.clapfinder.lostphone.ui.permission

import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.RECORD_AUDIO
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Advances the clock frame by frame (at least one), so that pulses and drawing run. Used with
 * ShadowChoreographer.setPaused(true): a pulse never ends by itself, and frames that move the clock
 * on their own would keep idling from returning.
 */
internal fun idle(millis: Int = 0) {
    // Each pass moves the looper clock by one frame delay. Integer division plus one gives at
    // least one frame and may overshoot by up to one frame: with a 10 ms frame delay, idle(25)
    // runs 25/10+1 = 3 frames, and idle(0) runs 1.
    val frame = ShadowChoreographer.getFrameDelay()
    repeat(millis / frame.toMillis().toInt() + 1) { shadowOf(Looper.getMainLooper()).idleFor(frame) }
}

@RunWith(RobolectricTestRunner::class)
class PermissionInAppActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun waitFramesForTheClock() = ShadowChoreographer.setPaused(true)

    /**
     * Every permission starts ungranted unless a test grants it before this call.
     */
    private fun start() = Robolectric.buildActivity(PermissionInAppActivity::class.java).setup().get()

    /** Taps [row], checks what the system was asked for, and answers it. */
    private fun tapAndAnswer(activity: PermissionInAppActivity, row: View, permission: String, grant: Boolean) {
        row.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        // The grant goes into the shadow application first, so any check the screen makes during
        // the result callback sees it.
        if (grant) shadowOf(app).grantPermissions(permission)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(permission), intArrayOf(result))
    }

    @Test
    fun openedFromHomeItAsksForEachMissingPermissionAndClosesWhenAllAreGranted() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Tapping the sound image on home must start this screen; the test then builds the screen
        // from that exact intent.
        home.binding.rlImageSound.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PermissionInAppActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(PermissionInAppActivity::class.java, intent).setup().get()
        val b = activity.binding
        // The pulse starts in a window after launch: animating is still false at 4900 ms, and the
        // microphone row is scaled up by 5150 ms.
        idle(4900)
        assertFalse(activity.animating)
        idle(250)
        assertTrue(b.tvRecord.scaleY > 1f)

        tapAndAnswer(activity, b.tvRecord, RECORD_AUDIO, grant = true)
        assertFalse(b.tvRecord.isEnabled)
        tapAndAnswer(activity, b.tvCamera, CAMERA, grant = true)
        tapAndAnswer(activity, b.tvNotification, POST_NOTIFICATIONS, grant = true)
        assertFalse(b.tvNotification.isEnabled)
        // After the notification grant the screen is finishing within 1500 ms.
        idle(1500)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theFirstMissingPermissionPulsesInTheOrderMicrophoneCameraNotification() {
        // With the microphone already granted, its row starts disabled, and the pulse skips it and
        // goes to camera.
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        val activity = start()
        val b = activity.binding
        assertFalse(b.tvRecord.isEnabled)
        idle(5150)
        assertTrue(b.tvCamera.scaleY > 1f)
        assertEquals(1f, b.tvRecord.scaleY)

        // A grant stops the pulse; the next missing one pulses after the pause.
        tapAndAnswer(activity, b.tvCamera, CAMERA, grant = true)
        // Granting camera stops its pulse at once. The notification row waits out the same delay:
        // it is still flat at 4000 ms and pulsing by 5150 ms.
        idle(4000)
        assertEquals(1f, b.tvCamera.scaleY)
        assertEquals(1f, b.tvNotification.scaleY)
        idle(1150)
        assertTrue(b.tvNotification.scaleY > 1f)
        assertEquals(1f, b.tvCamera.scaleY)
    }

    @Test
    fun itClosesByItselfOnlyOnceEveryPermissionIsGranted() {
        shadowOf(app).grantPermissions(RECORD_AUDIO, CAMERA)
        val controller = Robolectric.buildActivity(PermissionInAppActivity::class.java).setup()
        // With notification still missing, even ten seconds never closes the screen.
        idle(10000)
        assertFalse(controller.get().isFinishing)

        // A grant made in the system settings shows on return.
        controller.pause().stop()
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        controller.restart().start().resume()
        assertFalse(controller.get().binding.tvNotification.isEnabled)
        // The grant made while the screen was stopped is read on resume, which disables the row
        // and starts the same 1400–1500 ms countdown to closing.
        idle(1400)
        assertFalse(controller.get().isFinishing)
        idle(100)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun aDenialKeepsTheRowAndOffersTheAppsSettingsPage() {
        val activity = start()
        activity.binding.tvCamera.performClick()
        // The native ads frame is expected hidden as soon as the request is made.
        assertEquals(View.GONE, activity.binding.frNativeAds.visibility)
        val request = shadowOf(activity).lastRequestedPermission
        // On denial the row stays enabled so it can be tapped again, and the settings dialog shows
        // at once, with no rationale check needed.
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(activity.binding.tvCamera.isEnabled)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // This screen opens settings with startActivityForResult, so the intent is taken from that
        // queue and not from the plain started-activity queue.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals("package:${app.packageName}", settings.intent.dataString)
        assertFalse(dialog.isShowing)
    }
}
