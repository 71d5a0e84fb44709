/*
 * Checks the rules the first-run screens follow. It covers which language starts marked and how a
 * tap moves the mark, and how the saved CHECK_OPEN_PERMISSION flag picks the screen after
 * language. It also covers how the permission screen's Skip/Continue label and switches follow the
 * current grants, and which denials show a dialog leading to the app settings. Screens are started
 * and read through FirstRunTest's companion helpers. Preferences are written straight into the
 * app's file before the screen that reads them starts.
 */
package com.galvetro.by.clapfinder.lostphone.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.RadioButton
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.FirstRunTest.Companion.answer
import com.galvetro.by.clapfinder.lostphone.ui.FirstRunTest.Companion.checked
import com.galvetro.by.clapfinder.lostphone.ui.FirstRunTest.Companion.denialDialogOpens
import com.galvetro.by.clapfinder.lostphone.ui.FirstRunTest.Companion.idle
import com.galvetro.by.clapfinder.lostphone.ui.FirstRunTest.Companion.name
import com.galvetro.by.clapfinder.lostphone.ui.FirstRunTest.Companion.next
import com.galvetro.by.clapfinder.lostphone.ui.FirstRunTest.Companion.rows
import com.galvetro.by.clapfinder.lostphone.ui.FirstRunTest.Companion.start
import com.galvetro.by.clapfinder.lostphone.ui.language.LanguageActivity
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionActivity
import com.galvetro.by.clapfinder.lostphone.ui.permission.PrivacyDialogActivity
import com.galvetro.by.clapfinder.lostphone.ui.sound.SoundActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** The rules the first-run screens rest on. */
@RunWith(RobolectricTestRunner::class)
class FirstRunRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file the screens read and write.
     */
    private val prefs = app.getSharedPreferences("clap_finder_prefs", Context.MODE_PRIVATE)

    @Test
    fun languageStartsOnTheSystemOneOrEnglishAndATapMarksThatOneAlone() {
        // Names of the rows whose radio button is checked. A one-name list shows that exactly one
        // row is marked.
        fun marked(language: LanguageActivity) = rows(language.binding.lvLanguage).filter { checked(it) }.map { name(it) }
        // Set before the screen starts, so it takes Spanish as the system language.
        Locale.setDefault(Locale("es"))
        val language = start<LanguageActivity>(LanguageActivity.newIntent(app, true)).get()
        val list = language.binding.lvLanguage
        assertEquals(listOf("Spanish"), marked(language))

        // Row 3 is French in the list order English, Hindi, Spanish, French, Portuguese. Tapping
        // its radio button must mark the row as a row tap does.
        rows(list)[3].findViewById<RadioButton>(R.id.ivSelect)!!.performClick()
        idle()
        assertEquals(listOf("French"), marked(language))
        rows(list)[0].performClick()
        idle()
        assertEquals(listOf("English"), marked(language))

        // A system language that is not in the list falls back to English.
        Locale.setDefault(Locale("de"))
        assertEquals(listOf("English"), marked(start<LanguageActivity>(LanguageActivity.newIntent(app, true)).get()))
    }

    @Test
    fun skipPermissionFlagSendsLanguageDoneToSound() {
        // commit writes at once, so the language screen's Done reads the new value.
        prefs.edit().putBoolean("CHECK_OPEN_PERMISSION", false).commit()
        chooseFirstLanguage()
        // With the flag false, Done leads to the permission screen.
        next(PermissionActivity::class.java)

        prefs.edit().putBoolean("CHECK_OPEN_PERMISSION", true).commit()
        chooseFirstLanguage()
        // With the flag true, the permission screen is passed over and Done leads to the sound
        // choice.
        next(SoundActivity::class.java)
    }

    @Test
    fun labelReadsContinueWhileAnyPermissionIsGranted() {
        // No permission is granted yet, so the button reads Skip.
        val controller = start<PermissionActivity>(PermissionActivity.newIntent(app))
        val b = controller.get().binding
        // Skip goes on as Continue does.
        b.btnContinue.performClick()
        next(PrivacyDialogActivity::class.java)

        // Given in the system settings: the screen reads the grants again when it comes back.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // pause then resume stands for the return from the system settings. The screen must read
        // the grants again on resume.
        controller.pause().resume()
        assertEquals("Continue", b.btnContinue.text)
        assertEquals(R.drawable.ic_switch_on, shadowOf(b.btnAllowNotification.background).createdFromResId)
        // Only notifications were granted, so the camera switch stays off.
        assertEquals(R.drawable.ic_switch_off, shadowOf(b.btnAllowCamera.background).createdFromResId)

        // With no grant left, the label falls back to Skip.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        controller.pause().resume()
        assertEquals("Skip", b.btnContinue.text)
        assertEquals(R.drawable.ic_switch_off, shadowOf(b.btnAllowNotification.background).createdFromResId)
    }

    @Test
    @Suppress("DEPRECATION")
    fun cameraAndNotificationDenialsOfferTheAppSettingsAndAnInterruptedAnswerDoesNot() {
        val controller = start<PermissionActivity>(PermissionActivity.newIntent(app))
        val permission = controller.get()
        // Each switch must ask for exactly one permission (single() fails otherwise). A denial of
        // either must show the dialog whose positive button opens the app details settings.
        for (switch in listOf(permission.binding.btnAllowCamera, permission.binding.btnAllowNotification)) {
            switch.performClick()
            val asked = shadowOf(permission).lastRequestedPermission.requestedPermissions.single()
            answer(controller, asked, PackageManager.PERMISSION_DENIED)
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, denialDialogOpens(permission).action)
        }

        // Dialog count before the interrupted request, to prove that no new one appears.
        val shown = ShadowDialog.getShownDialogs().size
        permission.binding.btnAllowRecordAudio.performClick()
        val request = shadowOf(permission).lastRequestedPermission
        // An empty result array is what an interrupted request delivers. It must show no dialog
        // and leave the label at Skip.
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(0))
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        assertEquals("Skip", permission.binding.btnContinue.text)
    }

    /**
     * Marks row 0 (English) and presses Done. The caller's next() checks where Done went.
     */
    private fun chooseFirstLanguage() {
        val language = start<LanguageActivity>(LanguageActivity.newIntent(app, true)).get()
        rows(language.binding.lvLanguage)[0].performClick()
        language.binding.btnDone.performClick()
    }
}
