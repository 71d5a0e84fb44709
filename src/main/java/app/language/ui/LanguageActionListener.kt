/*
 * Handles taps on the language screen's buttons, with the action code picking the behaviour. Codes
 * 0 and 1 both read the adapter's checked language and show a toast if none is checked. Otherwise
 * they store its code through the preference helper and, if it is non-empty, under KEY_LANGUAGE in
 * the MY_PRE preferences, then move to another screen. Any other code just finishes the activity.
 */
package app.language.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.language.LanguageActivity
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionActivity
import com.galvetro.by.clapfinder.lostphone.ui.sound.SoundActivity

class LanguageActionListener(
    private val activity: LanguageActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val selected = activity.languageAdapter.getSelectedLanguage()
                if (selected == null) {
                    Toast.makeText(activity, "Please select language", Toast.LENGTH_SHORT).show()
                } else {
                    // Only code 0 clears show_language; code 1 leaves it as it was.
                    activity.preferenceHelper.sharedPreferences.edit()
                        .putBoolean("show_language", false).apply()
                    val lang = selected.code
                    // An empty code skips the MY_PRE write and keeps any earlier KEY_LANGUAGE
                    // value, but setLanguage below still receives the empty code.
                    if (lang != "") {
                        activity.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE)
                            .edit().putString("KEY_LANGUAGE", lang).apply()
                    }
                    activity.preferenceHelper.setLanguage(lang)
                    // When opened from the splash, the start-language flag is set and the next
                    // screen depends on CHECK_OPEN_PERMISSION: true goes to the sound screen, and
                    // any other result goes to the permission screen.
                    if (activity.fromSplash) {
                        activity.preferenceHelper.setFlag("pref_showed_start_language")
                        if (activity.preferenceHelper.getFlag("CHECK_OPEN_PERMISSION") == true) {
                            activity.startActivity(SoundActivity.newIntent(activity))
                        } else {
                            activity.startActivity(PermissionActivity.newIntent(activity))
                        }
                    } else {
                        // Restart at home with a fresh task so the new language applies everywhere
                        activity.startActivity(HomeActivity.newIntent(activity).apply {
                            // Assigning flags replaces whatever flags newIntent set on the intent.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                        })
                        activity.finishAffinity()
                    }
                }
            }

            1 -> {
                val selected = activity.languageAdapter.getSelectedLanguage()
                if (selected == null) {
                    Toast.makeText(activity, "Please select language", Toast.LENGTH_SHORT).show()
                } else {
                    val lang = selected.code
                    activity.preferenceHelper.setLanguage(lang)
                    if (lang != "") {
                        activity.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE)
                            .edit().putString("KEY_LANGUAGE", lang).apply()
                    }
                    // Unlike code 0, this opens home without clearing the task or finishing the
                    // language screen.
                    activity.startActivity(HomeActivity.newIntent(activity))
                }
            }

            else -> activity.finish()
        }
    }
}
