/*
 * Drives the language picker in Robolectric. The list must mark only the saved language, with
 * English as the fallback. Picking French and tapping done must write the code to two preference
 * files and restart home in a fresh task with the French locale. Rows are read through their view
 * holders and matched to codes through the adapter's differ list, so every row has to be laid out
 * when marked runs.
 */
package com.galvetro.by.clapfinder.lostphone.ui.languageSetting

import android.content.Context
import android.content.Intent
import android.os.Looper
import app.language.ui.LanguageViewHolder
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LanguageActivitySettingTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The app's own preference file, where the screen reads and writes pref_current_language; the
     * done test also checks a second file, MY_PRE.
     */
    private val prefs = app.getSharedPreferences("clap_finder_prefs", Context.MODE_PRIVATE)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): LanguageActivitySetting {
        val activity = Robolectric.buildActivity(LanguageActivitySetting::class.java).setup().get()
        // Runs posted main-looper work, such as the differ's list update, so the rows are bound
        // before any test reads them.
        idle()
        return activity
    }

    /** Codes of the rows whose radio button is checked, as the list shows them. */
    private fun marked(activity: LanguageActivitySetting): List<String> {
        val list = activity.binding.lvLanguage
        // Each position must have a bound holder on screen; if a row were off screen,
        // findViewHolderForAdapterPosition would return null and the cast would throw. Codes come
        // from the same positions in differ.currentList.
        return (0 until list.adapter!!.itemCount).filter {
            (list.findViewHolderForAdapterPosition(it) as LanguageViewHolder).binding.ivSelect.isChecked
        }.map { activity.languageAdapter.differ.currentList[it].code }
    }

    @Test
    fun frenchAndDoneSaveAppliesAndRestartHomeInAFreshTask() {
        val activity = open()
        assertEquals(listOf("en"), marked(activity))

        // The test expects position 3 to be French, and the next assertion confirms this: after
        // the click, fr is the only checked code.
        val french = activity.binding.lvLanguage.findViewHolderForAdapterPosition(3) as LanguageViewHolder
        french.binding.row.performClick()
        idle()
        assertEquals(listOf("fr"), marked(activity))
        activity.binding.btnDoneLanguageSetting.performClick()
        idle()

        assertEquals("fr", prefs.getString("pref_current_language", null))
        assertEquals("fr", app.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE).getString("KEY_LANGUAGE", null))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        // Masking with both flags passes only when NEW_TASK and CLEAR_TASK are both set, and any
        // other flags are allowed. For example, flags of NEW_TASK|CLEAR_TASK|SINGLE_TOP still
        // equal fresh after the mask.
        val fresh = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(fresh, intent.flags and fresh)
        // Starting home from the very intent that was sent shows the saved language being applied
        // when the activity is created.
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        assertEquals("fr", home.resources.configuration.locales[0].language)
    }

    @Test
    fun backClosesTheScreen() {
        val activity = open()
        activity.binding.btnBack.performClick()
        assertTrue(activity.isFinishing)
        val other = open()
        other.onBackPressed()
        assertTrue(other.isFinishing)
    }

    @Test
    fun savedLanguageIsMarkedAndEnglishIsTheFallback() {
        // commit writes the value at once, so the screen built on the next line reads it. Spanish
        // is marked as saved, while de and an empty code both leave English marked.
        prefs.edit().putString("pref_current_language", "es").commit()
        assertEquals(listOf("es"), marked(open()))
        prefs.edit().putString("pref_current_language", "de").commit()
        assertEquals(listOf("en"), marked(open()))
        prefs.edit().putString("pref_current_language", "").commit()
        assertEquals(listOf("en"), marked(open()))
    }
}
