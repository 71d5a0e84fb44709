package app.uninstall

import android.content.Intent
import android.net.Uri
import android.view.View
import com.galvetro.by.clapfinder.lostphone.ui.uninstall.UninstallReasonActivity

/**
 * kind 1 asks the system to uninstall this app; 0 (cancel) and any other value (back) close the
 * screen.
 */
class ReasonClickListener(val activity: UninstallReasonActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> activity.startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:" + activity.packageName)))
            else -> activity.finish()
        }
    }
}
