/*
 * Runs a delayed step on PermissionInAppActivity chosen by index: 0 animates the camera row, 1 and
 * 2 close the activity, 3 animates the notification row and any other value the record row. This
 * numbering differs from the detail screen's delayed step, so callers must use this class's own
 * mapping.
 */
package app.permission

import androidx.lifecycle.lifecycleScope
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionInAppActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PermissionInAppDelayedAction(val activity: PermissionInAppActivity, val index: Int) : Runnable {
    override fun run() {
        when (index) {

            0 -> {
                with(activity.binding) {
                    // animating is set first because AnimateViewAction, for a nonzero index,
                    // repeats the scale only while this flag is true.
                    activity.animating = true
                    activity.animateScale(tvCamera, 1f, 1.1f)
                    // Cancelling before reassigning keeps a single pending delay in pendingJob.
                    activity.pendingJob?.cancel()
                    activity.pendingJob = activity.lifecycleScope.launch {
                        delay(3000L)
                    }
                }
            }
            1 ->{
                activity.finish()
            }
            2 -> {
                activity.finish()
            }
            3 ->{
                with(activity.binding) {
                    activity.animating = true
                    activity.animateScale(tvNotification, 1f, 1.1f)
                    activity.pendingJob?.cancel()
                    activity.pendingJob = activity.lifecycleScope.launch {
                        delay(3000L)
                    }
                }
            }
            else -> {
                with(activity.binding) {
                    activity.animating = true
                    activity.animateScale(tvRecord, 1f, 1.1f)
                    activity.pendingJob?.cancel()
                    activity.pendingJob = activity.lifecycleScope.launch {
                        delay(3000L)
                    }
                }
            }
        }
    }

}
