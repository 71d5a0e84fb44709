/*
 * Tests the permission detail screen for microphone, camera and notifications. Each row starts a
 * system request, and the screen finishes on its own once all three are granted. Which permission
 * is missing decides selectedMode and which layout shows. A hint on that row starts pulsing after
 * a delay, but only while the screen is resumed. A denied permission with a rationale is sent on
 * to the app's settings page. Frames are paused before each test, so time moves only through the
 * shared idle helper, which steps the clock frame by frame.
 */
package com.galvetro.by.clapfinder.lostphone.ui.permission

import android.Manifest.permission.CAMERA
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.RECORD_AUDIO
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionDetailActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * With the choreographer paused, frames and the clock move only through idle, so a pulse that
     * never ends cannot keep the looper busy forever.
     */
    @Before
    fun waitFramesForTheClock() = ShadowChoreographer.setPaused(true)

    private fun start(vararg granted: String): ActivityController<PermissionDetailActivity> {
        // The grants are given before the activity is built, so the checks it runs on creation
        // already see them.
        if (granted.isNotEmpty()) shadowOf(app).grantPermissions(*granted)
        return Robolectric.buildActivity(PermissionDetailActivity::class.java).setup()
    }

    /** Taps [row] and answers the system's request as a phone does: the screen pauses meanwhile. */
    private fun tapAndAnswer(controller: ActivityController<PermissionDetailActivity>, row: View, permission: String, grant: Boolean) {
        val activity = controller.get()
        row.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        // On a real phone the system dialog pauses the screen, so the result arrives while the
        // screen is paused and it resumes afterwards. Checks that run on resume therefore see the
        // new grant.
        controller.pause()
        if (grant) shadowOf(app).grantPermissions(permission)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(permission), intArrayOf(result))
        controller.resume()
    }

    @Test
    fun startedByNameItAsksForEachPermissionThroughItsLauncherAndClosesWhenAllAreGranted() {
        val controller = start()
        val b = controller.get().binding
        // idle is the top-level helper from the in-app permission test in this package. After 5150
        // ms the first missing row, microphone, is scaled above 1, which means it is pulsing.
        idle(5150)
        assertTrue(b.tvRecord.scaleY > 1f)

        tapAndAnswer(controller, b.tvRecord, RECORD_AUDIO, grant = true)
        assertFalse(b.tvRecord.isEnabled)
        tapAndAnswer(controller, b.tvCamera, CAMERA, grant = true)
        tapAndAnswer(controller, b.tvNotification, POST_NOTIFICATIONS, grant = true)
        // After the last grant the screen closes with a delay: it is still open at 1400 ms and
        // finishing by 1500 ms.
        idle(1400)
        assertFalse(controller.get().isFinishing)
        idle(100)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun theMissingPermissionPicksTheLayoutAndTheHintThatPulses() {
        // With only the microphone missing, the screen is expected in mode 1 with the record
        // layout shown.
        val recordMissing = start(CAMERA, POST_NOTIFICATIONS).get()
        assertEquals(1, recordMissing.selectedMode)
        assertEquals(View.VISIBLE, recordMissing.binding.layoutRecord.root.visibility)
        assertEquals(View.GONE, recordMissing.binding.layoutCamera.root.visibility)
        idle(5150)
        assertTrue(recordMissing.binding.tvRecord.scaleY > 1f)
        recordMissing.binding.tvRecord.performClick()

        // Grants made in the shadow application last for the whole test, so camera, granted by the
        // first start, has to be denied here and the microphone granted. That leaves only camera
        // missing, which gives mode 2.
        shadowOf(app).denyPermissions(CAMERA)
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        val cameraMissing = start().get()
        assertEquals(2, cameraMissing.selectedMode)
        assertEquals(View.GONE, cameraMissing.binding.layoutRecord.root.visibility)
        assertEquals(View.VISIBLE, cameraMissing.binding.layoutCamera.root.visibility)
        idle(5150)
        assertTrue(cameraMissing.binding.tvCamera.scaleY > 1f)
        assertEquals(1f, cameraMissing.binding.tvRecord.scaleY)
    }

    @Test
    fun theHintWaitsWhileTheScreenIsAwayAndPulsesOnceItIsBack() {
        val controller = start(CAMERA, POST_NOTIFICATIONS)
        val b = controller.get().binding
        // While paused, waiting the full delay must not start the pulse; after resume, another
        // 5150 ms does start it.
        controller.pause()
        idle(5150)
        assertEquals(1f, b.tvRecord.scaleY)
        controller.resume()
        idle(5150)
        assertTrue(b.tvRecord.scaleY > 1f)
    }

    @Test
    fun aPermissionDeniedBeforeIsOfferedInTheAppsSettingsPage() {
        val controller = start(RECORD_AUDIO)
        // A plain denial without a rationale keeps the screen open and shows nothing else that the
        // test checks.
        tapAndAnswer(controller, controller.get().binding.tvCamera, CAMERA, grant = false)
        assertFalse(controller.get().isFinishing)

        // Once the system reports that a rationale should be shown, tapping the row opens an alert
        // dialog instead of a new request.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, true)
        controller.get().binding.tvCamera.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // This screen opens the app details settings with startActivity, so the intent is read
        // from the started-activity queue.
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
        assertFalse(dialog.isShowing)
    }
}
