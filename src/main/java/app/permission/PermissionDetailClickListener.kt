/*
 * Handles taps on the three permission rows of PermissionDetailActivity: index 0 asks for
 * RECORD_AUDIO, 1 for CAMERA and any other value for POST_NOTIFICATIONS. Each branch runs the same
 * sequence. It excludes the activity from AppOpenManager, stops that row's animation through
 * removeAnimation, and then either shows PermissionSettingsDialog or launches the activity's
 * permissionLauncher.
 */
package app.permission

import android.Manifest
import android.view.View
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionDetailActivity
import com.nlbn.ads.util.AppOpenManager

class PermissionDetailClickListener(val activity: PermissionDetailActivity, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                // The exclusion is applied before any dialog or launcher opens, so it is already
                // in place when the request starts.
                AppOpenManager.getInstance().excludeActivity(PermissionDetailActivity::class.java)
                activity.removeAnimation(activity.binding.tvRecord)
                // This is true only after an earlier denial that the system still allows to be
                // asked again. In that case the settings dialog opens instead of the launcher.
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    PermissionSettingsDialog.show(activity)
                } else {
                    // Launches with a one-element array, so the result concerns only this
                    // permission.
                    activity.permissionLauncher.launch(
                        arrayOf(Manifest.permission.RECORD_AUDIO)
                    )
                }
            }
            1 -> {
                AppOpenManager.getInstance().excludeActivity(PermissionDetailActivity::class.java)
                activity.removeAnimation(activity.binding.tvCamera)
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    PermissionSettingsDialog.show(activity)
                } else {
                    // Uses the same permissionLauncher as the other rows, so one result callback
                    // on the activity handles every row.
                    activity.permissionLauncher.launch(
                        arrayOf(Manifest.permission.CAMERA)
                    )
                }
            }
                else -> {
                    AppOpenManager.getInstance().excludeActivity(PermissionDetailActivity::class.java)
                    activity.removeAnimation(activity.binding.tvNotification)
                    if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        PermissionSettingsDialog.show(activity)
                    } else {
                        activity.permissionLauncher.launch(
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                        )
                    }
                }
        }
    }

}
