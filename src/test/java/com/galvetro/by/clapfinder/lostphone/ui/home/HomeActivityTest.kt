/*
 * Drives the home screen under Robolectric. It covers switching detection on and off and the
 * service this starts and stops, and the notification's stop action. It also covers the screens
 * the sound list and icons open, the path taken when a permission is missing, and which dialog
 * back or a return from the sound settings shows. Tests set static flags on
 * ClapOrWhistleDetectService, SettingSoundActivity, AdConfig and LottieTask, and tearDown puts
 * them back so no test's state reaches the next. Launch and return counts are written to
 * preferences just before the action that reads them.
 */
package com.galvetro.by.clapfinder.lostphone.ui.home

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.callbacks.FlaggedProvider
import app.callbacks.IndexedProvider
import app.config.AdConfig
import com.airbnb.lottie.LottieTask
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.service.ClapOrWhistleDetectService
import com.galvetro.by.clapfinder.lostphone.ui.instructions.InstructionsActivity
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionInAppActivity
import com.galvetro.by.clapfinder.lostphone.ui.setting.SettingActivity
import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity
import model.Sound
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ui.dialog.ExitDialog
import ui.dialog.RatingDialog
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("clap_finder_prefs", Context.MODE_PRIVATE)
    /**
     * A missing one of these three must stop detection from switching on.
     */
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
    private lateinit var controller: ActivityController<HomeActivity>
    /**
     * Kept so tearDown can restore the executor replaced in setUp.
     */
    private val lottieExecutor = LottieTask.EXECUTOR

    @Before
    fun setUp() {
        // Lottie loads on the calling thread, so the animation is ready before the first
        // assertion.
        LottieTask.EXECUTOR = Executor { it.run() } // animations load at once
    }

    @After
    fun tearDown() {
        LottieTask.EXECUTOR = lottieExecutor
        AdConfig.showSoundImage = true
        ClapOrWhistleDetectService.isRunning = false
        SettingSoundActivity.isActive = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    /** Home as the sound screen's Done and Skip open it, or [intent]. */
    private fun home(intent: Intent = HomeActivity.newIntent(app)): HomeActivity {
        // Kept in the field for the lifecycle calls made later by returnFromSoundSettings and the
        // tests.
        controller = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        idle()
        return controller.get()
    }

    private fun nextScreen() = shadowOf(app).nextStartedActivity?.component?.className

    /** Services started since the last call (home also binds its own intent in onStart). */
    private fun startedServices() = generateSequence { shadowOf(app).nextStartedService?.component?.className }.toList()

    private fun text(id: Int) = app.getString(id)

    /**
     * Writes the launch count and purchase flag read on back, presses back and returns whatever
     * dialog opened; the caller casts it.
     */
    private fun back(home: HomeActivity, launches: Int, purchased: Boolean = false): Dialog {
        prefs.edit().putInt("count_open_app", launches).putBoolean("is_purchased", purchased).commit()
        home.onBackPressed()
        idle()
        return ShadowDialog.getLatestDialog()
    }

    /** Home coming back from the sound settings screen, which marks itself and counts the return. */
    private fun returnFromSoundSettings(returns: Int): RatingDialog {
        SettingSoundActivity.isActive = true
        prefs.edit().putInt("count_back_home_detail_sound", returns).commit()
        // Stop, restart and resume, as when the sound settings screen closes over home.
        controller.pause().stop().restart().resume()
        idle()
        return ShadowDialog.getLatestDialog() as RatingDialog
    }

    @Test
    fun tappingThePictureOrLabelSwitchesDetectionOnAndOff() {
        // With sound id 7, home must show the party horn picture.
        prefs.edit().putInt("sound_id", 7).commit()
        shadowOf(app).grantPermissions(*permissions)
        val b = home().binding
        assertEquals(View.VISIBLE, b.ivPartyHorn.visibility)
        assertEquals(R.drawable.ic_party_horn, shadowOf(b.ivPartyHorn.drawable).createdFromResId)
        assertFalse(b.ivIconSound.isAnimating)

        b.rlImageSound.performClick() // no idling: the animation runs once, and idling plays it through
        assertTrue(prefs.getBoolean("is_activate", false))
        assertEquals(text(R.string.string_tap_to_deactivate), b.tvActivate.text.toString())
        assertTrue(b.ivIconSound.isAnimating)
        // The detection service must be among those just started.
        assertTrue(ClapOrWhistleDetectService::class.java.name in startedServices())

        ClapOrWhistleDetectService.isRunning = true // as the started service's onCreate sets it
        b.tvActivate.performClick()
        assertFalse(prefs.getBoolean("is_activate", true))
        assertEquals(text(R.string.string_tap_to_activate), b.tvActivate.text.toString())
        assertFalse(b.ivIconSound.isAnimating)
        // Switching off must stop the service that isRunning reports as running.
        assertEquals(ClapOrWhistleDetectService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }

    @Test
    fun aSoundInTheListAndTheIconsOpenTheirScreens() {
        // A plain intent carrying none of newIntent's extras.
        val home = home(Intent().setClassName(app, HomeActivity::class.java.name))
        click(home.binding.rvSound.findViewHolderForAdapterPosition(2)!!.itemView)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(SettingSoundActivity::class.java.name, settings.component?.className)
        // Position 2 must open the settings for the sound with id 2.
        assertEquals(2, (settings.getSerializableExtra("sound") as Sound).id)

        click(home.binding.imgSetting)
        assertEquals(SettingActivity::class.java.name, nextScreen())
        click(home.binding.imgIntroduction)
        assertEquals(InstructionsActivity::class.java.name, nextScreen())
    }

    @Test
    fun theNotificationStopActionSwitchesDetectionOff() {
        prefs.edit().putBoolean("is_activate", true).commit()
        ClapOrWhistleDetectService.isRunning = true
        // The STOP_ALL action must switch detection off while home is being created.
        val home = home(
            Intent().setClassName(app, HomeActivity::class.java.name)
                .setAction("NOTIFICATION_ACTION").putExtra("ACTION", "STOP_ALL"),
        )
        assertFalse(prefs.getBoolean("is_activate", true))
        assertEquals(ClapOrWhistleDetectService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        assertEquals(text(R.string.string_tap_to_activate), home.binding.tvActivate.text.toString())

        // One tap switches detection on again, and a later return to home leaves it on.
        ClapOrWhistleDetectService.isRunning = false // as the stopped service's onDestroy clears it
        shadowOf(app).grantPermissions(*permissions)
        home.binding.tvActivate.performClick()
        assertTrue(prefs.getBoolean("is_activate", false))
        ClapOrWhistleDetectService.isRunning = true
        controller.pause().resume()
        assertTrue(prefs.getBoolean("is_activate", false))
        // The resume must not stop the service again now that detection is on.
        assertNull(shadowOf(app).nextStoppedService)
    }

    @Test
    fun backOnAFirstLaunchAsksForARatingAndThenLeaves() {
        val home = home()
        // Launch count 1, not purchased, gives the rating dialog.
        val dialog = back(home, launches = 1) as RatingDialog
        assertTrue(dialog.isShowing)
        // The ad slot is hidden while the dialog shows.
        assertEquals(View.GONE, home.binding.frAds.visibility)
        // Opened from back: the rate and exit paths leave the app through home.
        val state = dialog.listener as FlaggedProvider
        assertTrue(state.flag)
        assertEquals(1, state.index)
        assertSame(home, state.component)
    }

    @Test
    fun starsChangeTheTextsAndRateMarksTheAppRated() {
        val home = home()
        // A return count of 2 shows the rating dialog, and this time it is not flagged as opened
        // from back.
        var dialog = returnFromSoundSettings(2)
        assertFalse((dialog.listener as FlaggedProvider).flag)
        // Rate with no stars keeps the dialog open and asks for feedback by toast.
        click(dialog.rateButton)
        assertEquals(text(R.string.Please_feedback), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        // Three stars give the "oh no" title. Rate then marks the app rated, closes the dialog,
        // thanks the user and shows the ads again.
        dialog.ratingBar.rating = 3f
        assertEquals(text(R.string.string_oh_no), dialog.titleView.text.toString())
        click(dialog.rateButton)
        assertTrue(prefs.getBoolean("is_rated", false))
        assertFalse(dialog.isShowing)
        assertEquals(text(R.string.string_thank_for_rate), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, home.binding.frAds.visibility)

        // Clearing is_rated lets the next return, with count 4, show the dialog again.
        prefs.edit().remove("is_rated").commit()
        dialog = returnFromSoundSettings(4)
        dialog.ratingBar.rating = 5f
        click(dialog.rateButton)
        assertTrue(prefs.getBoolean("is_rated", false))
        assertFalse(dialog.isShowing)
        assertEquals(View.VISIBLE, home.binding.frAds.visibility) // the review flow closed: ads come back
    }

    @Test
    fun exitDialogNoClosesItAndRefreshesTheAdSlot() {
        val home = home()
        // Launch count 2 gives the exit dialog instead.
        val dialog = back(home, launches = 2) as ExitDialog
        assertTrue(dialog.isShowing)
        assertEquals(View.GONE, home.binding.frAds.visibility)
        // Yes leaves the app through home (index other than 0).
        val state = dialog.callback as IndexedProvider
        assertEquals(1, state.index)
        assertSame(home, state.component)

        // Adds a child so that the slot being emptied can be seen.
        home.binding.frAds.addView(View(home))
        click(dialog.findViewById<TextView>(R.id.tv_no)!!)
        assertFalse(dialog.isShowing)
        // The slot asked for a new ad; the stand-in fills none and the slot is emptied.
        assertEquals(0, home.binding.frAds.childCount)
    }

    @Test
    fun switchingOnFirstAsksForEachMissingPermission() {
        val home = home()
        for (missing in permissions) {
            // Each round grants all three and denies just one, so only that one can block
            // switching on.
            shadowOf(app).grantPermissions(*permissions)
            shadowOf(app).denyPermissions(missing)
            click(home.binding.rlImageSound)
            // The permission name is the failure message, telling which round failed.
            assertEquals(missing, PermissionInAppActivity::class.java.name, nextScreen())
            assertFalse(missing, prefs.getBoolean("is_activate", false))
            assertFalse(missing, ClapOrWhistleDetectService::class.java.name in startedServices())
            assertEquals(missing, text(R.string.string_tap_to_activate), home.binding.tvActivate.text.toString())
        }
    }

    @Test
    fun backAsksForARatingOnlyOnLaunches1357WhenNotPurchased() {
        val home = home()
        for (purchased in listOf(false, true)) {
            for (launches in 0..8) {
                val dialog = back(home, launches, purchased)
                // For example, launch 3 not purchased gives the rating dialog, launch 3 purchased
                // gives the exit dialog, and launch 2 gives exit either way.
                val rating = !purchased && launches in listOf(1, 3, 5, 7)
                assertEquals("$launches $purchased", if (rating) RatingDialog::class.java else ExitDialog::class.java, dialog.javaClass)
                assertTrue(dialog.isShowing)
                // Dismissed, so the next back opens a fresh dialog.
                dialog.dismiss()
                idle()
            }
        }
    }

    @Test
    fun eachWholeStarCountHasItsTitleTextAndIcon() {
        val home = home()
        val dialog = back(home, launches = 1) as RatingDialog
        // Indexed by star count: 0 is the opening texts, 1 to 3 share one set and 4 to 5 share
        // another.
        val expected = listOf(
            Triple(R.string.string_do_you_like_the_app, R.string.string_let_us_know_your_experience, R.drawable.rate_0),
            Triple(R.string.string_oh_no, R.string.string_please_give_us_some_feedback, R.drawable.rate_1),
            Triple(R.string.string_oh_no, R.string.string_please_give_us_some_feedback, R.drawable.rate_2),
            Triple(R.string.string_oh_no, R.string.string_please_give_us_some_feedback, R.drawable.rate_3),
            Triple(R.string.string_we_love_you_too, R.string.string_thanks_for_your_feedback, R.drawable.rate_4),
            Triple(R.string.string_we_love_you_too, R.string.string_thanks_for_your_feedback, R.drawable.rate_5),
        )
        // Descending, so each value changes the rating from the last; ending on 0 checks the
        // return to the opening texts.
        for (stars in listOf(5, 4, 3, 2, 1, 0)) {
            dialog.ratingBar.rating = stars.toFloat()
            val (title, content, icon) = expected[stars]
            assertEquals("$stars", text(title), dialog.titleView.text.toString())
            assertEquals("$stars", text(content), dialog.contentView.text.toString())
            assertEquals("$stars", icon, shadowOf(dialog.iconView.drawable).createdFromResId)
            assertEquals("$stars", text(R.string.string_rate), dialog.rateButton.text.toString())
        }
    }
}
