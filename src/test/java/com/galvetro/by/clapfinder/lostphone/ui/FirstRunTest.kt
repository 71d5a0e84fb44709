/*
 * Walks the first-run screens under Robolectric: splash, intro, language, permission with its
 * privacy screen, sound choice and home. At each step it checks the intent, saved preferences and
 * drawables that step produces. A test builds a screen from the intent its predecessor sends, acts
 * on it, then calls next to take the started intent off the application's queue. That both checks
 * the step and can start the following screen. The companion helpers are shared with
 * FirstRunRulesTest. The main looper runs only when idle is called, so posted effects of a click
 * need idle before they are read.
 */
package com.galvetro.by.clapfinder.lostphone.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.intro.IntroActivity
import com.galvetro.by.clapfinder.lostphone.ui.language.LanguageActivity
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionActivity
import com.galvetro.by.clapfinder.lostphone.ui.permission.PrivacyDialogActivity
import com.galvetro.by.clapfinder.lostphone.ui.sound.SoundActivity
import com.galvetro.by.clapfinder.lostphone.ui.splash.SplashActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.util.Locale

/** The first-run path, from the splash to the sound choice, each screen started with the intent the screen before it sends. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("clap_finder_prefs", Context.MODE_PRIVATE)

    @Test
    fun splashOpensIntroAndIgnoresBack() {
        // The intent a launcher sends, so the splash starts as on a real launch.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).create()
        // Back pressed after create only: the splash must neither finish nor start anything.
        splash.get().onBackPressed()
        assertFalse(splash.get().isFinishing)
        assertNull(shadowOf(app).peekNextStartedActivity())

        // Start and resume let the splash go on; idle runs the main-looper work waiting by then.
        splash.start().resume()
        idle()
        val intro = next(IntroActivity::class.java)
        // The default is true, so this fails unless the splash passes the extra as false.
        assertFalse(intro.getBooleanExtra("fromLanguageSetting", true))
        assertTrue(splash.get().isFinishing)
    }

    @Test
    fun introPagesMoveTheDotsAndStartOpensLanguage() {
        val intro = start<IntroActivity>(IntroActivity.newIntent(app, false)).get()
        val pager = intro.binding.viewPager
        assertEquals(4, pager.adapter!!.itemCount)
        // The indicator's first child holds one view per page.
        val dots = intro.binding.dotsIndicator.getChildAt(0) as LinearLayout
        assertEquals(4, dots.childCount)
        // Index of the widest dot, which marks the current page; maxByOrNull returns the first of
        // equal widths.
        fun wide() = (0 until 4).maxByOrNull { dots.getChildAt(it).width }

        assertEquals(0, wide())
        pager.beginFakeDrag()
        // Dragging left by 80% of the width must settle on page 1.
        pager.fakeDragBy(-0.8f * pager.width)
        pager.endFakeDrag()
        idle()
        assertEquals(1, pager.currentItem)
        assertEquals(1, wide())

        intro.binding.tvStart.performClick()
        // Default false, so the intro must send from_splash as true.
        assertTrue(next(LanguageActivity::class.java).getBooleanExtra("from_splash", false))
    }

    @Test
    fun introFromLanguageSettingStartsSound() {
        // Opened with true, the intro's Start goes to the sound choice instead of the language
        // screen.
        start<IntroActivity>(IntroActivity.newIntent(app, true)).get().binding.tvStart.performClick()
        next(SoundActivity::class.java)
    }

    @Test
    fun languageChoiceIsSavedAppliedAndLeadsToPermission() {
        val language = start<LanguageActivity>(LanguageActivity.newIntent(app, true)).get()
        val list = language.binding.lvLanguage
        // Flag icons arrive from other threads, so the looper is polled until every row has its
        // drawable.
        idleUntil { rows(list).all { it.findViewById<ImageView>(R.id.icLang)!!.drawable != null } }
        // This order fixes the indices used elsewhere: 2 is Spanish and 3 is French.
        assertEquals(listOf("English", "Hindi", "Spanish", "French", "Portuguese"), rows(list).map { name(it) })
        assertTrue(rows(list).all { it.findViewById<ImageView>(R.id.icLang)!!.drawable != null })

        // The system language (English here) starts marked.
        assertEquals(listOf("English"), rows(list).filter { checked(it) }.map { name(it) })

        rows(list)[2].performClick()
        idle()
        assertEquals(listOf("Spanish"), rows(list).filter { checked(it) }.map { name(it) })
        language.binding.btnDone.performClick()
        // Done stores the choice in two preference files.
        assertEquals("es", prefs.getString("pref_current_language", null))
        assertEquals("es", app.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE).getString("KEY_LANGUAGE", null))
        // The permission screen built from Done's intent must already use the Spanish locale.
        val permission = start<PermissionActivity>(next(PermissionActivity::class.java)).get()
        assertEquals(Locale("es"), permission.resources.configuration.locales[0])
    }

    @Test
    fun permissionSwitchesAskTheSystemAndContinueLeadsToSound() {
        val controller = start<PermissionActivity>(PermissionActivity.newIntent(app))
        val permission = controller.get()
        val b = permission.binding
        assertEquals("Skip", b.btnContinue.text)

        b.btnAllowCamera.performClick()
        // answer grants CAMERA, then delivers the result. The switch turns on, and one grant is
        // enough for Continue.
        answer(controller, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED)
        assertEquals(R.drawable.ic_switch_on, shadowOf(b.btnAllowCamera.background).createdFromResId)
        assertEquals("Continue", b.btnContinue.text)

        b.btnAllowRecordAudio.performClick()
        answer(controller, Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_DENIED)
        assertEquals(R.drawable.ic_switch_off, shadowOf(b.btnAllowRecordAudio.background).createdFromResId)
        // A denied RECORD_AUDIO shows the dialog. Its button opens this app's details page; a
        // package: URI carries the package name as its scheme-specific part.
        val settings = denialDialogOpens(permission)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.data!!.schemeSpecificPart)

        b.btnAllowNotification.performClick()
        // The notification switch asks for POST_NOTIFICATIONS; no answer is given here.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(permission).lastRequestedPermission.requestedPermissions.single())

        b.btnContinue.performClick()
        val privacy = start<PrivacyDialogActivity>(next(PrivacyDialogActivity::class.java)).get()
        assertTrue(privacy.binding.tvPrivacy.text.isNotEmpty())
        privacy.binding.btnAgree.performClick()
        // Agree stores the flag that later sends the language screen's Done straight to the sound
        // choice.
        assertEquals(true, prefs.getBoolean("CHECK_OPEN_PERMISSION", false))
        next(SoundActivity::class.java)

        // Back on the permission screen finishes it.
        permission.onBackPressed()
        assertTrue(permission.isFinishing)
    }

    @Test
    fun soundChoicePlaysIsSavedAndShownOnHome() {
        val whistle = app.assets.open("whistle.wav").readBytes()
        // The shadow player knows a descriptor by the bytes behind it: only whistle.wav's can be played.
        DataSource.setFileDescriptorTransform { fd, offset ->
            val bytes = ByteBuffer.allocate(whistle.size).also { FileInputStream(fd).channel.read(it, offset) }.array()
            if (bytes.contentEquals(whistle)) "whistle.wav" else "another asset"
        }
        // Registers whistle.wav with the shadow player: 1000 ms long and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("whistle.wav"), ShadowMediaPlayer.MediaInfo(1000, 0))
        val players = mutableListOf<ShadowMediaPlayer>()
        // Collects every player created, so the test can check that exactly one was made.
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }

        val sound = start<SoundActivity>(SoundActivity.newIntent(app)).get()
        assertEquals(10, sound.binding.rvSound.adapter!!.itemCount)
        assertEquals("Select a sound", sound.binding.tvTitle.text)
        // On a first choice Skip is shown and leads to home.
        assertEquals(View.VISIBLE, sound.binding.tvSkip.visibility)
        sound.binding.tvSkip.performClick()
        next(HomeActivity::class.java)

        // Row 3 is the Whistle sound.
        val row = soundRow(sound, 3)
        assertEquals("Whistle", row.findViewById<TextView>(R.id.tvName)!!.text)
        row.performClick()
        idle()
        // single() fails unless the tap created exactly one player, and that player must be
        // playing.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
        // bg_layout_tap marks the selected row.
        assertEquals(R.drawable.bg_layout_tap, shadowOf(soundRow(sound, 3).background).createdFromResId)
        sound.binding.btnDone.performClick()
        // Done saves the chosen position under both keys.
        assertEquals(3, prefs.getInt("sound_id", -1))
        assertEquals(3, prefs.getInt("IS_ACTIVATE_SOUND", -1))
        val home = start<HomeActivity>(next(HomeActivity::class.java)).get()
        // Home shows the picture of the saved sound.
        assertEquals(R.drawable.ic_whistlee, shadowOf(home.binding.ivPartyHorn.drawable).createdFromResId)

        // A later visit keeps the selection, changes the title and hides Skip.
        val later = start<SoundActivity>(SoundActivity.newIntent(app)).get()
        assertEquals("Change sound", later.binding.tvTitle.text)
        assertEquals(R.drawable.bg_layout_tap, shadowOf(soundRow(later, 3).background).createdFromResId)
        assertEquals(View.GONE, later.binding.tvSkip.visibility)
    }

    companion object {
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Runs the main looper until done holds (work handed to other threads comes back to it). */
        fun idleUntil(done: () -> Boolean) {
            // At most 200 rounds about 10 ms apart, roughly 2 s. On timeout it returns quietly,
            // and the caller's own assertions report the failure.
            for (i in 0 until 200) {
                idle()
                if (done()) return
                Thread.sleep(10)
            }
        }

        /**
         * setup() takes the activity through create, start, postCreate and resume and makes it
         * visible.
         */
        inline fun <reified T : Activity> start(intent: Intent): ActivityController<T> =
            Robolectric.buildActivity(T::class.java, intent).setup()

        /** The next activity the app started, which must be of the given class. */
        fun next(cls: Class<out Activity>): Intent {
            // Each call removes the intent from the queue, so consecutive calls see consecutive
            // starts. With none started, the null className fails the assertion.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(cls.name, intent?.component?.className)
            return intent
        }

        /**
         * findViewHolderForAdapterPosition is null for rows not laid out, so every row must be on
         * screen.
         */
        fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        fun name(row: View) = row.findViewById<TextView>(R.id.txtName)!!.text.toString()
        fun checked(row: View) = row.findViewById<RadioButton>(R.id.ivSelect)!!.isChecked

        fun soundRow(sound: SoundActivity, position: Int) = sound.binding.rvSound.findViewHolderForAdapterPosition(position)!!.itemView

        /** The system's part of a permission request: its prompt pauses the screen, answers, and the screen resumes. */
        @Suppress("DEPRECATION")
        fun answer(controller: ActivityController<PermissionActivity>, permission: String, result: Int) {
            val request = shadowOf(controller.get()).lastRequestedPermission
            assertEquals(permission, request.requestedPermissions.single())
            // The prompt covers the screen, so it is paused first. The grant is recorded before
            // the result, so a permission check in the callback agrees with the answer.
            controller.pause()
            if (result == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
            controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
            // Resuming afterwards lets code that reads grants in onResume see the new state.
            controller.resume()
        }

        /** Clicks the denial dialog's button; returns the screen the activity then started. */
        fun denialDialogOpens(activity: Activity): Intent {
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            assertFalse(dialog.isShowing)
            // The button starts the settings screen for a result, so the intent is taken from that
            // queue.
            return shadowOf(activity).nextStartedActivityForResult.intent
        }
    }
}
