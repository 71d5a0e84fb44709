package app.callbacks

import app.language.ui.LanguageNativeAdCallback
import com.galvetro.by.clapfinder.lostphone.R
import com.galvetro.by.clapfinder.lostphone.ui.language.LanguageActivity
import com.google.android.gms.tasks.OnFailureListener
import com.nlbn.ads.util.AdManager

/**
 * kind 7: the update check failed, so the update manager carries on as if no update were due
 * (target is an AppUpdateManager). kind 10: the first tap in the language list loads the language
 * ad again (target is a LanguageActivity).
 */
class PendingCallback(val target: Any, val kind: Int) : OnFailureListener {

    fun run() {
        when (kind) {
            7 -> (target as AppUpdateManager).installListener.onInstallUpdated()
            10 -> {
                val activity = target as LanguageActivity
                AdManager.getInstance().loadNativeAd(
                    activity,
                    LanguageNativeAdCallback(activity, 1),
                    activity.getString(R.string.native_language)
                )
            }
        }
    }

    override fun onFailure(e: Exception) = run()
}
