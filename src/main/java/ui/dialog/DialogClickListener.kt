/*
 * Handles the exit dialog's two buttons. The listener reads the dialog's callback and casts it to
 * IndexedProvider. It then uses the provider's index to choose the case: index 0 goes with
 * MainActivity and any other index with HomeActivity, and the component is cast to that type. The
 * callback must be set before a click, or the !! throws.
 */
package ui.dialog

import android.view.View
import app.callbacks.IndexedProvider
import com.galvetro.by.clapfinder.lostphone.MainActivity
import com.galvetro.by.clapfinder.lostphone.ui.home.HomeActivity
import kotlin.system.exitProcess

// action 0 leaves the app, any other action just closes the dialog
class DialogClickListener(private val dialog: ExitDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // A callback that is not an IndexedProvider throws ClassCastException here.
                val provider = dialog.callback!! as IndexedProvider
                when (provider.index) {
                    0 -> {
                        val activity = provider.component as MainActivity
                        // Commit preferences first: exitProcess ends the process, so nothing after
                        // it runs.
                        activity.preferenceHelper.commit()
                        activity.finishAffinity()
                        exitProcess(0)
                    }

                    else -> {
                        val activity = provider.component as HomeActivity
                        activity.preferenceHelper.commit()
                        activity.finishAffinity()
                        exitProcess(0)
                    }
                }
            }

            else -> {
                val provider = dialog.callback!! as IndexedProvider
                // Both indexes only dismiss; nothing is committed.
                when (provider.index) {
                    // Dismissal goes through the provider's delegate, not through this listener's
                    // own dialog field.
                    0 -> provider.delegate.dismiss()
                    else -> provider.delegate.dismiss()
                }
            }

        }
    }
}
