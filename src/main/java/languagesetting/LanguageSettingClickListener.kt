/*
 * Handles the language settings screen's buttons. Done writes the chosen code to two stores, the
 * helper and the MY_PRE file, and then starts home; every other kind just closes the screen.
 */
package languagesetting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.languageSetting.LanguageActivitySetting

/**
 * kind 0 is Done: saves the chosen language and restarts home in a fresh task so the language
 * applies everywhere; any other value is back.
 */
class LanguageSettingClickListener(val activity: LanguageActivitySetting, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val selected = activity.languageAdapter.getSelectedLanguage()
                // With nothing chosen, only a toast shows: nothing is saved and the screen stays
                // open.
                if (selected == null) {
                    Toast.makeText(activity, "Please select language", Toast.LENGTH_SHORT).show()
                    return
                }
                val lang = selected.code
                activity.preferenceHelper.setLanguage(lang)
                // An empty code still goes to the preference helper but not to MY_PRE, which keeps
                // its last value.
                if (lang != "") {
                    activity.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE)
                        .edit().putString("KEY_LANGUAGE", lang).apply()
                }
                // This screen is not finished here; FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK removes
                // it along with the rest of the task.
                activity.startActivity(HomeActivity.newIntent(activity).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
            }
            else -> activity.finish()
        }
    }
}
