package common

import android.content.Context
import app.preferences.PreferenceHelper

object AppHelper {
    /**
     * Run on every launch before the first screen: counts the launch.
     */
    @JvmStatic
    fun prepare(context: Context) {
        PreferenceHelper(context).countLaunch()
    }
}
