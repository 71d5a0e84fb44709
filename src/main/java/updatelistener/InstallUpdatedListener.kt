package updatelistener

import com.galvetro.by.clapfinder.lostphone.ui.splash.SplashActivity

/**
 * Told when the update check is over (no update, an update installed, or the check failed): the
 * splash opens the intro. Several paths may report, so the intro opens only on the first.
 */
class InstallUpdatedListener(val activity: SplashActivity) {
    private var introOpened = false

    fun onInstallUpdated() {
        if (introOpened) return
        introOpened = true
        activity.openIntro()
    }
}
