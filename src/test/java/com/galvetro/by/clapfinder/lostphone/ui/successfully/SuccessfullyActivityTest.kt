/*
 * Drives the success screen under Robolectric: each case opens a fresh SuccessfullyActivity with a
 * sound extra, clicks one view and reads which activity was started next. The static
 * SettingSoundActivity.isActive flag is shared across screens. The home click leaves it false,
 * while the OK click sets it and bumps a counter in prefs, so the OK case runs after the home
 * case. tearDown clears the flag.
 */
package com.galvetro.by.clapfinder.lostphone.ui.successfully

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Looper
import android.view.View
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.instructions.InstructionsActivity
import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity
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

@RunWith(RobolectricTestRunner::class)
class SuccessfullyActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The file name must match the one the activity writes, or the counter checked after OK reads
     * the default 0.
     */
    private val prefs = app.getSharedPreferences("clap_finder_prefs", Context.MODE_PRIVATE)

    @After
    fun tearDown() {
        SettingSoundActivity.isActive = false
    }

    private fun open(): SuccessfullyActivity {
        // Index 9 of AdHelper.sounds is the sound whose name the title check below expects,
        // Trumpet.
        val intent = Intent(app, SuccessfullyActivity::class.java).putExtra("sound", AdHelper.sounds(app)[9])
        return Robolectric.buildActivity(SuccessfullyActivity::class.java, intent).setup().get()
    }

    private fun click(view: View): String? {
        view.performClick()
        // Idling the main looper runs any posted click work before reading. nextStartedActivity
        // takes the recorded intent, so each call sees only that click's start, and null means
        // nothing started.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun theSuccessScreenNamesTheSoundAndLeadsBackHomeOrToTheInstructions() {
        val success = open()
        assertEquals("Trumpet applied successfully", success.binding.tvActivate.text.toString())
        assertTrue(success.binding.tvHowToUse.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
        assertEquals(InstructionsActivity::class.java.name, click(success.binding.tvHowToUse))
        // Opening the instructions keeps this screen alive.
        assertFalse(success.isFinishing)

        assertEquals(HomeActivity::class.java.name, click(success.binding.imgHome))
        assertTrue(success.isFinishing)
        assertFalse(SettingSoundActivity.isActive)

        val ok = open()
        assertEquals(HomeActivity::class.java.name, click(ok.binding.btnOk))
        assertTrue(ok.isFinishing)
        assertTrue(SettingSoundActivity.isActive)
        // Only OK counts, so one OK click moves the counter from 0 to 1.
        assertEquals(1, prefs.getInt("count_back_home_detail_sound", 0))

        val back = open()
        // Back starts nothing and only finishes the screen.
        assertNull(click(back.binding.imgBack))
        assertTrue(back.isFinishing)
    }
}
