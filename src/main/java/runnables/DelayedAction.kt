package runnables

import com.galvetro.by.clapfinder.lostphone.ui.splash.SplashActivity
import com.nlbn.ads.util.AdManager
import jobs.LoadJob

/**
 * Posted by the splash's onResume one second after it finds a pending ad. Kind 12 (the only one):
 * the pending ad is over, so its loading dialog goes and the job carries the launch on.
 */
class DelayedAction(val adManager: AdManager, val activity: SplashActivity, val job: LoadJob?, val kind: Int) :
    Runnable {
    override fun run() {
        if (kind != 12 || activity.isFinishing) return
        adManager.dialog?.dismiss()
        job?.onNextAction()
    }
}
