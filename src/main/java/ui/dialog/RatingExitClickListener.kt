package ui.dialog

import android.view.View
import app.callbacks.FlaggedProvider
import com.galvetro.by.clapfinder.lostphone.MainActivity
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import kotlin.system.exitProcess

/**
 * The rating dialog's exit button. It closes the dialog; when back opened the dialog, it then
 * leaves the app as the rate paths do: index 0 MainActivity, 1 HomeActivity; settings (any other
 * index) only closes it.
 */
class RatingExitClickListener(val dialog: RatingDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val provider = dialog.listener as? FlaggedProvider ?: return
        if (!provider.flag) return
        when (provider.index) {
            0 -> (provider.component as MainActivity).let {
                it.preferenceHelper.commit()
                it.finishAffinity()
                exitProcess(1)
            }
            1 -> (provider.component as HomeActivity).let {
                it.preferenceHelper.commit()
                it.finishAffinity()
                exitProcess(1)
            }
        }
    }
}
