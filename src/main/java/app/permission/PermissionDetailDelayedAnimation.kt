/*
 * Runs a delayed step on PermissionDetailActivity chosen by index: 0 and 1 close the activity, 2
 * starts the scale animation on the record row, 3 on the notification row and any other value on
 * the camera row.
 */
package app.permission

import androidx.lifecycle.lifecycleScope
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionDetailActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PermissionDetailDelayedAnimation(val activity: PermissionDetailActivity, val index: Int) : Runnable {
    override fun run() {
        when (index) {

            0 -> {
                activity.finish()
            }
            1 -> {
                activity.finish()
            }
            2 -> {
                with(activity.binding) {
                    // isAnimating is set before animateScale because AnimateViewAction, with index
                    // 0, repeats the scale only while this flag is true.
                    activity.isAnimating = true
                    activity.animateScale(this.tvRecord, 1f, 1.1f)
                    // The previous job is cancelled before a new one is stored, so permissionJob
                    // tracks at most one three-second delay at a time. The job runs in
                    // lifecycleScope and is cancelled when the activity is destroyed.
                    activity.permissionJob?.cancel()
                    activity.permissionJob = activity.lifecycleScope.launch {
                        delay(3000L)
                    }
                }
            }
            3 -> {
                with(activity.binding) {
                    activity.isAnimating = true
                    activity.animateScale(this.tvNotification, 1f, 1.1f)
                    activity.permissionJob?.cancel()
                    activity.permissionJob = activity.lifecycleScope.launch {
                        delay(3000L)
                    }
                }
            }
            else -> {
                with(activity.binding) {
                    activity.isAnimating = true
                    activity.animateScale(this.tvCamera, 1f, 1.1f)
                    activity.permissionJob?.cancel()
                    activity.permissionJob = activity.lifecycleScope.launch {
                        delay(3000L)
                    }
                }
            }
        }
    }

}
