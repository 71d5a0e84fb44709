/*
 * Tests the settings screen reached from home's settings icon. Its rows must open language
 * settings, a share chooser with the app name and store link, and the privacy policy URL. The rate
 * row opens a rating dialog: zero stars only shows a toast and keeps everything. Any nonzero
 * rating writes is_rated to preferences and hides the row. The row stays hidden on later resumes
 * and on new screens, because the flag is reread each time.
 */
package com.galvetro.by.clapfinder.lostphone.ui.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.languageSetting.LanguageActivitySetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ui.dialog.RatingDialog

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same preference file the screen uses; is_rated in it decides whether the rate row shows.
     */
    private val prefs = app.getSharedPreferences("clap_finder_prefs", Context.MODE_PRIVATE)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Pops the oldest activity intent that has not been read yet, so each call returns the next
     * screen that was started.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /** Opens settings the way home's settings icon does. */
    private fun openFromHome(): SettingActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.imgSetting.performClick()
        idle()
        val intent = next()
        assertEquals(SettingActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
    }

    /** Picks stars in the dialog that rate us opened and taps Rate. */
    private fun rate(setting: SettingActivity, stars: Float): RatingDialog {
        // Opening the row shows the dialog; the test then sets the bar's rating directly and taps
        // the rate button, idling after each step so dismissals and toasts are done before the
        // asserts.
        setting.binding.llRateUs.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as RatingDialog
        dialog.ratingBar.rating = stars
        dialog.rateButton.performClick()
        idle()
        return dialog
    }

    @Test
    fun settingsRowsOpenLanguageShareRatingPolicyAndBackCloses() {
        val setting = openFromHome()

        setting.binding.llLanguage.performClick()
        assertEquals(LanguageActivitySetting::class.java.name, next().component!!.className)

        setting.binding.llShare.performClick()
        val chooser = next()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra without a class argument is deprecated but still returns the wrapped
        // send intent.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text is passed as the assertion message, so a failure prints the whole share text.
        assertTrue(text, text.contains(app.getString(R.string.app_name)))
        assertTrue(text, text.contains("play.google.com/store/apps/details?id=${app.packageName}"))

        setting.binding.llPolicy.performClick()
        val policy = next()
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals(Uri.parse(app.getString(R.string.privacy_policy_url)), policy.data)

        // A rating of 3 closes the dialog and hides the row, but leaves the settings screen open.
        val dialog = rate(setting, 3f)
        assertFalse(dialog.isShowing)
        assertEquals(View.GONE, setting.binding.llRateUs.visibility)
        assertFalse(setting.isFinishing)

        setting.binding.imgBack.performClick()
        assertTrue(setting.isFinishing)
    }

    @Test
    fun rateRowShowsUntilRatedAndStaysHiddenOnLaterResumes() {
        // Not rated: shown; Rate with no star only prompts and keeps the dialog and the row.
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val setting = controller.get()
        assertEquals(View.VISIBLE, setting.binding.llRateUs.visibility)
        val none = rate(setting, 0f)
        assertTrue(none.isShowing)
        assertEquals(app.getString(R.string.Please_feedback), ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.getBoolean("is_rated", false))
        // The dialog is closed by hand because a zero-star rating leaves it open.
        none.dismiss()
        controller.pause().resume()
        assertEquals(View.VISIBLE, setting.binding.llRateUs.visibility)

        // 1-4 stars mark the app rated: hidden at once and on every later resume and new screen.
        rate(setting, 3f)
        assertTrue(prefs.getBoolean("is_rated", false))
        // Forcing the row visible proves that the resume itself hides it again from is_rated, not
        // just the earlier click.
        setting.binding.llRateUs.visibility = View.VISIBLE
        controller.pause().resume()
        assertEquals(View.GONE, setting.binding.llRateUs.visibility)
        // A new screen reads the same flag in setup and starts with the row hidden.
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals(View.GONE, again.binding.llRateUs.visibility)
    }

    @Test
    fun fiveStarsRunTheReviewFlowThenMarkRatedAndHideTheRow() {
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Five stars run the review flow, and afterwards the row is hidden, the flag is stored and
        // the screen stays open.
        val dialog = rate(setting, 5f)
        assertEquals(View.GONE, setting.binding.llRateUs.visibility)
        assertFalse(dialog.isShowing)
        assertTrue(prefs.getBoolean("is_rated", false))
        assertFalse(setting.isFinishing)
    }
}
