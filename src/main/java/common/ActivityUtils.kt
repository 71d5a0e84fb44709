package common

import android.app.Activity
import android.content.res.Configuration
import app.preferences.PreferenceHelper
import java.util.Locale

object ActivityUtils {
    /**
     * Puts the saved language in force for the activity's resources; nothing is changed while no
     * language has been saved.
     */
    @JvmStatic
    fun applyLocale(activity: Activity) {
        val code = PreferenceHelper(activity).sharedPreferences.getString("pref_current_language", null)
        if (code.isNullOrEmpty()) return
        val locale = Locale(code)
        Locale.setDefault(locale)
        val configuration = Configuration(activity.resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
    }
}
