/*
 * Walks the uninstall flow under Robolectric. The first screen either returns home or opens the
 * reasons screen, whose uninstall button asks the system to delete this package. Each captured
 * intent is fed to the next activity, so the screens chain as a user meets them. A second case
 * checks that back and cancel start nothing.
 */
package com.galvetro.by.clapfinder.lostphone.ui.uninstall

import android.content.Intent
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UninstallActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun uninstallScreen() = Robolectric.buildActivity(UninstallActivity::class.java).setup().get()

    @Test
    fun startedByNameItKeepsTheAppOrGoesOnToTheSystemUninstall() {
        val keep = uninstallScreen()
        keep.binding.btnDontUninstall.performClick()
        // nextStartedActivity removes the intent it returns, so each read matches the click just
        // made.
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(keep.isFinishing)

        val uninstall = uninstallScreen()
        uninstall.binding.tvStillUninstall.performClick()
        val reasons = shadowOf(app).nextStartedActivity
        assertEquals(UninstallReasonActivity::class.java.name, reasons.component?.className)
        // Built from the captured intent, so the reasons screen gets whatever extras the first
        // screen passed.
        val reason = Robolectric.buildActivity(UninstallReasonActivity::class.java, reasons).setup().get()
        reason.binding.btnUninstall.performClick()
        val delete = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, delete.action)
        // ACTION_DELETE with a package: URI naming this app is the system uninstall request.
        assertEquals("package:${app.packageName}", delete.dataString)
    }

    @Test
    fun backAndCancelOnlyCloseTheirScreen() {
        val uninstall = uninstallScreen()
        uninstall.binding.imgBack.performClick()
        // Built with no intent, so cancel and back must work without extras.
        val reason = Robolectric.buildActivity(UninstallReasonActivity::class.java).setup().get()
        reason.binding.btnCancel.performClick()
        val reasonBack = Robolectric.buildActivity(UninstallReasonActivity::class.java).setup().get()
        reasonBack.binding.imgBack.performClick()
        assertTrue(uninstall.isFinishing && reason.isFinishing && reasonBack.isFinishing)
        // Null shows that none of the three clicks recorded a start.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
