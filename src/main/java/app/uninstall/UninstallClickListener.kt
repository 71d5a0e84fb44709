package app.uninstall

import android.content.Intent
import android.view.View
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import com.galvetro.by.clapfinder.lostphone.ui.uninstall.UninstallActivity
import com.galvetro.by.clapfinder.lostphone.ui.uninstall.UninstallReasonActivity

/**
 * kind 0 to 2 keep the app (open home), 3 is back, any other value goes on to the reasons screen.
 */
class UninstallClickListener(val activity: UninstallActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0, 1, 2 -> {
                activity.startActivity(HomeActivity.newIntent(activity))
                activity.finish()
            }
            3 -> activity.finish()
            else -> activity.startActivity(Intent(activity, UninstallReasonActivity::class.java))
        }
    }
}
