package app.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, kept in one SharedPreferences file under the keys the screens name.
 */
class PreferenceHelper(context: Context) {

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun setActivated(activated: Boolean) {
        sharedPreferences.edit().putBoolean("is_activate", activated).apply()
    }

    fun setFlag(key: String) {
        sharedPreferences.edit().putBoolean(key, true).apply()
    }

    fun getFlag(key: String): Boolean? =
        if (sharedPreferences.contains(key)) sharedPreferences.getBoolean(key, false) else null

    fun markRated() {
        sharedPreferences.edit().putBoolean(KEY_RATED, true).apply()
    }

    fun isRated(): Boolean = sharedPreferences.getBoolean(KEY_RATED, false)

    /**
     * Counts a return from the sound settings screen; home reads the count to decide when to ask
     * for a rating.
     */
    fun markSettingDone() {
        val count = sharedPreferences.getInt("count_back_home_detail_sound", 0)
        sharedPreferences.edit().putInt("count_back_home_detail_sound", count + 1).apply()
    }

    /**
     * Writes pending values synchronously; called just before the process ends.
     */
    fun commit() {
        sharedPreferences.edit().commit()
    }

    fun setSoundId(id: Int) {
        sharedPreferences.edit().putInt("IS_ACTIVATE_SOUND", id).apply()
    }

    /**
     * The number of launches, advanced by AppHelper.prepare on every start.
     */
    fun getSoundType(): Int = sharedPreferences.getInt(KEY_LAUNCH_COUNT, 0)

    fun countLaunch() {
        sharedPreferences.edit().putInt(KEY_LAUNCH_COUNT, getSoundType() + 1).apply()
    }

    /**
     * Nothing in the app sets this flag; it is only set by a completed purchase.
     */
    fun isPurchased(): Boolean = sharedPreferences.getBoolean("is_purchased", false)

    fun setLanguage(code: String) {
        sharedPreferences.edit().putString("pref_current_language", code).apply()
    }

    companion object {
        const val PREFS_NAME = "clap_finder_prefs"
        const val KEY_RATED = "is_rated"
        const val KEY_LAUNCH_COUNT = "count_open_app"
    }
}
